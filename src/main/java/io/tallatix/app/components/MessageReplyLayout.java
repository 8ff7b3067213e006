/*
 * Shows a preview bar for the message being replied to, with the sender name, a one-line summary
 * by message type, and a thumbnail or contact avatar where the type has one. bindMessage fills the
 * bar and makes it visible, or hides it for a null message, and keeps the message for getMessage.
 * The close button hides the bar and then forwards the click to the listener given through
 * setOnCloseListener. That listener must be set before the button can be tapped.
 */
package io.tallatix.app.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.stfalcon.chatkit.utils.CircleImageView;

import io.tallatix.app.R;
import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.Message;
import io.tallatix.app.utils.AppUtils;

public class MessageReplyLayout extends LinearLayout {


    private TextView contactNameText;
    private TextView messageText;
    private ImageView messageImage;
    private ImageView videoIcon;
    private FrameLayout messageImageFrame;
    private ImageButton closeButton;
    private CircleFlagImageView flagAvatar;
    private CircleImageView userIcon;

    /**
     * Called after the bar hides itself; it is null until setOnCloseListener is called.
     */
    private View.OnClickListener closeListener;

    /**
     * Holds the last non-null message bound; binding null hides the bar but leaves the earlier
     * message here.
     */
    private Message message;

    public MessageReplyLayout(Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.reply_layout, this);
        contactNameText = findViewById(R.id.rply_contact_name_tv);
        messageText = findViewById(R.id.rply_message_text_tv);
        messageImage = findViewById(R.id.rply_message_image_iv);
        videoIcon = findViewById(R.id.rply_message_image_video_icon_iv);
        messageImageFrame = findViewById(R.id.rply_message_image_fl);
        flagAvatar = findViewById(R.id.messageUserAvatar);
        closeButton = findViewById(R.id.rply_close_ib);
        userIcon = findViewById(R.id.tallatix_user_icon);
        // The click handler is registered once at inflation, while the listener it forwards to can
        // be replaced later.
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view){
        // The bar hides before notifying, so the listener sees it already gone.
        setVisibility(GONE);
        closeListener.onClick(view);
    }

    public void setCloseVisible(boolean x){
        closeButton.setVisibility(AppUtils.toVisibilityOrGone(x));
    }

    @SuppressLint("SetTextI18n")
    public void bindMessage(Message message, String receiverName) {
        if (message == null) {
            setVisibility(GONE);
            return;
        }
        // The user icon is reset on every bind and turned back on only for a contact message whose
        // contact has server data, so a reused bar does not keep it from an earlier bind.
        userIcon.setVisibility(GONE);
        setVisibility(VISIBLE);
        this.message = message;

        // Outgoing messages show a localized self label instead of receiverName.
        if(message.isOutgoing()) {
            contactNameText.setText(getContext().getString(R.string.reply_contact_self_name));
        } else {
            contactNameText.setText(receiverName);
        }


        // Each case sets the text drawable, the thumbnail frame and the contact avatar, so state
        // from an earlier bind does not carry over. A type not listed here changes none of them
        // and leaves the earlier summary text.
        switch (message.getMessageType()) {
            case "TEXT": {
                messageText.setText(message.getText());
                // Clears any icon left from a media type.
                messageText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                flagAvatar.setVisibility(GONE);
                messageImageFrame.setVisibility(GONE);
                break;
            }
            case "IMAGE": {
                messageText.setText(getContext().getString(R.string.reply_image_msg_text));
                messageText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),R.drawable.ic_photo), null,null, null);
                flagAvatar.setVisibility(GONE);
                messageImageFrame.setVisibility(VISIBLE);
                // The play overlay is only for videos; INVISIBLE hides it but keeps its space in
                // the frame.
                videoIcon.setVisibility(INVISIBLE);
                // A thumbnail that fails to load is logged and cleared, so the reply bar still shows
                // its text and no earlier thumbnail.
                try {
                    Picasso.get()
                            .load(message.getImageThumbURL())
                            .into(messageImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    messageImage.setImageDrawable(null);
                }

                break;
            }
            case "VIDEO": {
                // Fills the localized template's placeholder with the duration string from
                // AppUtils.formatDuration.
                messageText.setText(String.format(getContext().getString(R.string.reply_video_msg_text), AppUtils.formatDuration(message.getDurationMili())));
                messageText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),R.drawable.ic_video), null,null, null);
                flagAvatar.setVisibility(GONE);
                messageImageFrame.setVisibility(VISIBLE);
                videoIcon.setVisibility(VISIBLE);
                try {
                    Picasso.get()
                            .load(message.getImageThumbURL())
                            .into(messageImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    messageImage.setImageDrawable(null);
                }
                break;
            }
            case "LOCATION": {
                messageText.setText(getContext().getString(R.string.reply_location_msg_text));
                messageText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),R.drawable.ic_place), null,null, null);
                flagAvatar.setVisibility(GONE);
                messageImageFrame.setVisibility(VISIBLE);
                videoIcon.setVisibility(INVISIBLE);
                try {
                    // Locations load getImageForDisplay rather than the thumbnail URL the image
                    // and video cases use.
                    Picasso.get()
                            .load(message.getImageForDisplay())
                            .into(messageImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    messageImage.setImageDrawable(null);
                }
                break;
            }
            // Audio and speechable messages share one summary, with the duration, a mic icon and
            // no thumbnail.
            case "AUDIO":
            case "SPEECHABLE": {
                messageText.setText(String.format(getContext().getString(R.string.reply_audio_msg_text), AppUtils.formatDuration(message.getDurationMili())));
                messageText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),R.drawable.msg_in_mic_light), null,null, null);
                flagAvatar.setVisibility(GONE);
                messageImageFrame.setVisibility(GONE);
                break;
            }
            case "CONTACT": {
                messageText.setText(getContext().getString(R.string.reply_contact_msg_text));
                // getDeviceContact must not be null for contact messages; a null last name is left
                // out.
                if(message.getDeviceContact().getFirstName() != null){
                    // Appends the full name to the label already set, giving "label: name".
                    messageText.setText(messageText.getText() + ": " + message.getDeviceContact().getFullName());
                }
                messageText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),R.drawable.msg_in_contact_dark), null,null, null);
                videoIcon.setVisibility(INVISIBLE);
                messageImageFrame.setVisibility(GONE);
                flagAvatar.setVisibility(VISIBLE);

                // The linked app contact may be null; setContact then shows the ephemeral icon
                // with no flag or initials.
                Contact contact = message.getDeviceContact().getContactObj();
                flagAvatar.setContact(contact);
                if(contact != null && contact.isHasServerData()){
                    userIcon.setVisibility(VISIBLE);
                }
                break;
            }
        }
    }

    public Message getMessage() {
        return message;
    }

    public void setOnCloseListener(View.OnClickListener listener){
        closeListener = listener;
    }
}
