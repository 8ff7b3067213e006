/*
 * Binds an outgoing shared-contact message row. It shows the contact's name, or failing that one
 * formatted phone number, plus a delivery tick. It then switches one action label on whether the
 * device contact carries a contact object: with one it shows the avatar and app-user icon and
 * opens a conversation; without one it offers an invite sent by SMS to the first phone. The
 * contact field is set during bind and read later by the click handler. The item view's context
 * must be a FragmentActivity, used both for the view model and as lifecycle owner.
 */
package io.tallatix.app.ui.messages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.CircleImageView;

import io.tallatix.app.R;
import io.tallatix.app.components.CircleFlagImageView;
import io.tallatix.app.components.CustomViewLifespan;
import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.Conversation;
import io.tallatix.app.db.entity.Message;
import io.tallatix.app.db.entity.PhonesOrEmails;
import io.tallatix.app.utils.AppUtils;
import io.tallatix.app.utils.ContactsUtil;
import io.tallatix.app.utils.WrapWidthTextView;
import io.tallatix.app.viewmodel.UserViewModel;

import java.util.List;

public class CustomOutcomingShareMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<Message> {

    /**
     * Contact object from the bound message; it is not cleared when a later message lacks a device
     * contact, but the click handler only uses it when the current message has one.
     */
    private Contact contact;
    private final ImageView mCocheIV;
    private final WrapWidthTextView messageText;
    private final TextView mSendContactMsgTV;
    private final CircleImageView mTallatixUserIcon;
    private final TextView mAddContactMsgTV;
    private final CircleFlagImageView mAvatarCIV;
    private final CustomViewLifespan mMsgLifeSpan;
    private final UserViewModel mUserViewModel;

    @SuppressLint("CutPasteId")
    public CustomOutcomingShareMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        mCocheIV = itemView.findViewById(R.id.coche_iv);
        messageText = itemView.findViewById(R.id.messageText);
        mSendContactMsgTV = itemView.findViewById(R.id.send_contact_msg_tv);
        mTallatixUserIcon = itemView.findViewById(R.id.tallatix_user_icon);
        mAddContactMsgTV = itemView.findViewById(R.id.add_contact_msg_tv);
        mAvatarCIV = itemView.findViewById(R.id.messageUserAvatar);
        mMsgLifeSpan = itemView.findViewById(R.id.msg_life_span);
        // Scoped to the hosting activity through ViewModelProvider, so every holder in that
        // activity gets the same UserViewModel instance.
        mUserViewModel = new ViewModelProvider((FragmentActivity) itemView.getContext()).get(UserViewModel.class);
    }

    private void inviteToTallatix(String phone) {
        String msgText = itemView.getContext().getString(R.string.msg_invite_friend_body);
        ContactsUtil.sendSms(itemView.getContext(), phone, msgText);
    }

    private void openConversationWithTallatixUser(Contact contact) {
        // Nothing happens until the LiveData delivers a user. The conversation ID is then derived
        // from the contact's ID and the user's ID, both sides' details go into the intent, and the
        // current activity finishes after the new one starts.
        mUserViewModel.getCurrentUser().observe((FragmentActivity) itemView.getContext(), user -> {
            Intent intent = new Intent(itemView.getContext(), ConversationActivity.class);
            intent.putExtra("INTENT_PARTICIPANT_ID", contact.getId());
            intent.putExtra("INTENT_PARTICIPANT_NAME", contact.getName());
            intent.putExtra("INTENT_PARTICIPANT_LANG", contact.getLanguage());
            intent.putExtra("INTENT_PARTICIPANT_PIC", contact.getAvatar());
            intent.putExtra("INTENT_CONVERSATION_ID", Conversation.getConversationId(contact.getId(), user.getUserId()));
            intent.putExtra("INTENT_PARTICIPANT_CONTACT_OBJ", contact.toJson());
            intent.putExtra("INTENT_SELF_ID", user.getUserId());
            intent.putExtra("INTENT_SELF_LANG", user.getLanguage());
            intent.putExtra("INTENT_SELF_NAME", user.getUserName());
            itemView.getContext().startActivity(intent);
            ((Activity) itemView.getContext()).finish();
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBind(Message message) {
        super.onBind(message);
        // Clears the bubble background that super.onBind set, so the row draws without it.
        messageClickArea.setBackground(null);

        // afficher le nom du contact
        if (message.getDeviceContact() != null) {
            // A name is shown if either part is non-blank; a missing part is left out.
            if (AppUtils.isNotBlank(message.getDeviceContact().getFirstName()) || AppUtils.isNotBlank(message.getDeviceContact().getLastName())) {
                messageText.setText(message.getDeviceContact().getFullName());
            } else if (message.getDeviceContact().getPhones() != null) {
                List<PhonesOrEmails> phones = message.getDeviceContact().getPhones();
                String phone = ContactsUtil.getSingleValue(phones);
                messageText.setText(AppUtils.formatPhoneInternational(phone, AppUtils.getCountryCode(itemView.getContext())));
            }
        }

        time.setText(time.getText());

        // Statuses other than the three listed show the pending tick; a null status would throw in
        // this String switch.
        switch (message.getStatus()) {
            case "SENT":
                mCocheIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.chat_ack_sent));
                break;
            case "RECEIVED":
                mCocheIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.chat_ack_delivered));
                break;
            case "READ":
                mCocheIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.chat_ack_read));
                break;
            default:
                mCocheIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.chat_ack_pending));
                break;
        }
        // Read here so the click handler can pass it on without fetching it again.
        if (message.getDeviceContact() != null)
            contact = message.getDeviceContact().getContactObj();

        // if user is a tallatix user
        if (message.getDeviceContact() != null && message.getDeviceContact().getContactObj() != null) {
            mAvatarCIV.setContact(contact);
            mTallatixUserIcon.setVisibility(View.VISIBLE);
            mSendContactMsgTV.setText(itemView.getResources().getString(R.string.message));
        } // else not a tallatix user
        else {
            mAvatarCIV.setContact(null);
            mTallatixUserIcon.setVisibility(View.GONE);
            mSendContactMsgTV.setText(itemView.getResources().getString(R.string.invite));
        }

        // A row whose message has no device contact or no phone does nothing; the invite sends to
        // the first phone only.
        mSendContactMsgTV.setOnClickListener(v -> {
            // The message captured at bind time is checked again at click time, so a contact
            // without a contact object and with an empty phone list does nothing.
            if (message.getDeviceContact() == null) return;
            if (message.getDeviceContact().getContactObj() != null) {
                openConversationWithTallatixUser(contact);
            } else if (message.getDeviceContact().getPhones() != null && !message.getDeviceContact().getPhones().isEmpty()) {
                inviteToTallatix(message.getDeviceContact().getPhones().get(0).getData());
            }
        });

        mMsgLifeSpan.setDeleteMode(message.getFireDeleteAnimation(), true);
    }
}
