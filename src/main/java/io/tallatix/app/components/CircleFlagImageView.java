/*
 * Shows a round avatar with a small badge over it, which holds a language flag, a checked mark or
 * a cancel mark. The bind methods take a contact or a chat-list item, store the checked and
 * canceled state, and pass an avatar URL, a language code and initials to loadImages. loadImages
 * then picks the avatar, the initials text and the badge, and loads them with Glide. The checked
 * and canceled fields must be set before loadImages runs, because it reads them to choose the
 * badge.
 */
package io.tallatix.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.stfalcon.chatkit.utils.CircleImageView;

import io.tallatix.app.R;
import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.model.ChatListItem;
import io.tallatix.app.utils.AppUtils;

public class CircleFlagImageView extends LinearLayout {

    /**
     * Marks a contact with no server data; for it, loadImages puts the default avatar drawable in
     * the badge instead of a flag.
     */
    public static String DEFAULT_LANGUAGE = "nlng";

    private CircleImageView avatarImage;
    private CircleImageView flagImage;
    private TextView initialsText;

    /**
     * When both are set, checked wins over canceled, and either one replaces the flag in the
     * badge.
     */
    private boolean canceled;
    private boolean checked;
    private boolean flagVisible;

    public CircleFlagImageView(Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.contact_clircle_flag_new, this);
        avatarImage = findViewById(R.id.contact_pic_civ);
        flagImage = findViewById(R.id.contact_flag_civ);
        initialsText = findViewById(R.id.contact_initials_tv);
    }

    /**
     * Scales the badge by a percentage, so 50 gives a factor of 0.5; dividing by 100f keeps 50/100
     * from truncating to 0.
     */
    public void applyFlagScale(int scalePercents){
        ConstraintSet set = new ConstraintSet();
        ConstraintLayout layout = findViewById(R.id.main_continer);
        // Cloning copies the layout's current constraints, so applying the set changes only the
        // badge's scale.
        set.clone(layout);
        float scale = scalePercents/100f;
        set.setScaleX(R.id.contact_flag_civ, scale);
        set.setScaleY(R.id.contact_flag_civ, scale);
        set.applyTo(layout);
    }

    public void setFlagVisible(boolean x){
        flagVisible = x;
        flagImage.setVisibility(AppUtils.toVisibilityOrInvisible(x));
    }

    public void bindContact(Contact contact, boolean checked, boolean canceled) {
        this.checked = checked;
        this.canceled = canceled;
        // A null contact passes empty strings, which clears the flag and shows the ephemeral icon
        // with blank initials.
        if (contact != null) {
            String avatar = contact.getAvatar();
            String language = "";
            String initials = "";
            // Only contacts with server data supply a language and initials. The others get the
            // DEFAULT_LANGUAGE marker and empty initials, so with no avatar URL they show the
            // ephemeral icon.
            if (contact.isHasServerData()) {
                language = contact.getContactServer().getLanguage();
                initials = contact.getInitials();
            } else {
                language = DEFAULT_LANGUAGE;
            }
            loadImages(avatar, language, initials);
        } else {
            loadImages("", "","");
        }
    }

    public void bindContactItem(ChatListItem item, boolean checked, boolean canceled) {
        this.checked = checked;
        this.canceled = canceled;
        // Without a linked contact the language is empty, so no flag is chosen.
        loadImages(item.getAvatar(), item.hasContact() ? item.getContact().getLanguage() : "", item.getInitials());
        // Overrides the visibility loadImages just set. The badge shows whenever the item is
        // checked, canceled or has no conversation, and is hidden otherwise even if a flag was
        // loaded.
        if (canceled || checked || !item.hasConversation()) {
            flagImage.setVisibility(View.VISIBLE);
        } else {
            flagImage.setVisibility(View.INVISIBLE);
        }
    }

    public void loadImages(String url, String contactLanguage, String initials) {
        // Zero means no flag image; it stays zero for a null or empty language.
        int flagRes = 0;
        int defaultAvatarRes = R.drawable.default_avatar;
        if (contactLanguage != null && !contactLanguage.equals("")){
            // The no-server-data marker puts default_avatar in the badge; any other code is looked
            // up through AppUtils.
            if (contactLanguage.equals(DEFAULT_LANGUAGE)){
                flagRes = defaultAvatarRes;
            } else {
                flagRes = AppUtils.getFlagResForLanguage(contactLanguage);
            }
        }

        // The avatar targets 50dp and the badge 20dp, converted to pixels for Glide's size
        // override.
        int imageSize = AppUtils.dpToPxInt(getContext(), 50);
        int flagSize = AppUtils.dpToPxInt(getContext(), 20);
        if (url == null || url.trim().equals("")) {
            initialsText.setVisibility(VISIBLE);
            // Empty initials swap the fallback image to the ephemeral icon and blank the text;
            // otherwise the initials are shown over the default avatar.
            if (initials.equals("")) {
                defaultAvatarRes = R.drawable.clrm_ephemeral_icon;
                initialsText.setText("");
            } else {
                initialsText.setText(initials);
            }

            Glide.with(getContext())
                    .load(defaultAvatarRes)
                    .apply(new RequestOptions()
                            .override(imageSize, imageSize))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .centerCrop()
                    .into(avatarImage);
        } else {
            // With a URL the initials are hidden, and the default avatar serves only as a
            // placeholder while the remote image loads.
            initialsText.setVisibility(GONE);
            Glide.with(getContext())
                    .load(url)
                    .apply(new RequestOptions().override(imageSize, imageSize))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .placeholder(defaultAvatarRes)
                    .centerCrop()
                    .into(avatarImage);
        }

        // Hidden only with no flag and neither a checked nor a canceled badge to show.
        if (flagRes == 0 && !checked && !canceled) {
            flagImage.setVisibility(View.INVISIBLE);
        } else {
            flagImage.setVisibility(View.VISIBLE);
        }

        // The badge image is chosen in this order: a flag only when neither checked nor canceled,
        // then the checked mark, then the cancel mark. With no flag, not checked and not canceled,
        // nothing is loaded and the hidden badge keeps its earlier image.
        if (!(flagRes == 0) && !checked && !canceled) {
            Glide.with(getContext())
                    .load(flagRes)
                    .apply(new RequestOptions().override(flagSize, flagSize))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .centerCrop()
                    .into(flagImage);
        } else if (checked) {
            Glide.with(getContext())
                    .load(R.drawable.ic_big_checked_circle)
                    .apply(new RequestOptions().override(flagSize, flagSize))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .centerCrop()
                    .into(flagImage);
        } else if (canceled) {
            Glide.with(getContext())
                    .load(R.drawable.ic_big_cancel)
                    .apply(new RequestOptions().override(flagSize, flagSize))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .centerCrop()
                    .into(flagImage);
        }
    }

    /**
     * A plainer variant of loadImages, with no size override, no cache options and no
     * DEFAULT_LANGUAGE handling. The language is always looked up. The badge's visibility depends
     * only on whether that lookup gives 0, while its image still follows checked and canceled.
     */
    public void loadFallbackImages(String url, String contactLanguage, String initials) {
        int flagRes = AppUtils.getFlagResForLanguage(contactLanguage);
        if (url == null || url.trim().equals("")) {
            initialsText.setVisibility(VISIBLE);
            initialsText.setText(initials);
            Glide.with(getContext())
                    .load(R.drawable.default_avatar)
                    .into(avatarImage);
            // Raises the initials above the avatar so they are drawn on top of it.
            initialsText.bringToFront();
        } else {
            initialsText.setVisibility(GONE);
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarImage);
        }

        if (flagRes == 0) {
            flagImage.setVisibility(View.INVISIBLE);
        } else {
            flagImage.setVisibility(View.VISIBLE);
        }

        if (!(flagRes == 0) && !checked && !canceled) {
            Glide.with(getContext())
                    .load(flagRes)
                    .into(flagImage);
        } else if (checked) {
            Glide.with(getContext())
                    .load(R.drawable.ic_big_checked_circle)
                    .into(flagImage);
        } else if (canceled) {
            Glide.with(getContext())
                    .load(R.drawable.ic_big_cancel)
                    .into(flagImage);
        }
    }

    /**
     * Only stores the state; it takes effect on the next loadImages or loadFallbackImages call.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Unlike bindContact, this leaves checked and canceled unchanged. It reads the language from
     * the server record whenever one exists, whatever isHasServerData says, and a null record
     * gives no flag.
     */
    public void setContact(Contact contact){
        if(contact != null){
            loadImages(contact.getAvatar(),
                    contact.getContactServer() != null ? contact.getContactServer().getLanguage() : null,
                    contact.getInitials());
        } else {
            loadImages("","","");
        }
    }
}
