/*
 * Renders an incoming chat row that carries a shared device contact and lets the reader save it to
 * the phone's address book, open a conversation with it or text it an invite. onBind fills the
 * name, picks one button or two from the message's contact-exist value, and picks "message" or
 * "invite" wording from whether the device contact holds a contact object. It also stores that
 * object in the contact field that the click handler reads later. Both the two-button and
 * one-button variants route to onMessageOrInviteClicked. Opening a conversation first waits for
 * the current user from the activity's UserViewModel, then starts ConversationActivity and
 * finishes the host activity.
 */
package io.tallatix.app.ui.messages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.CircleImageView;

import io.tallatix.app.R;
import io.tallatix.app.components.CircleFlagImageView;
import io.tallatix.app.components.CustomViewLifespan;
import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.Conversation;
import io.tallatix.app.db.entity.DeviceContact;
import io.tallatix.app.db.entity.Message;
import io.tallatix.app.db.entity.PhonesOrEmails;
import io.tallatix.app.viewmodel.UserViewModel;
import io.tallatix.app.utils.WrapWidthTextView;
import io.tallatix.app.utils.ContactsUtil;
import io.tallatix.app.utils.AppUtils;

import java.util.List;

public class CustomIncomingShareMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message> {

    private final TextView mSendContactMsgTV;
    private final CircleImageView mTallatixUserIcon;
    private final TextView mAddContactMsgTV;
    private final WrapWidthTextView messageText;
    private final CircleFlagImageView mAvatarCIV;
    private final CustomViewLifespan mMsgLifeSpan;
    private final ConstraintLayout doubleButtonsCL;
    private final TextView singleButtonTV;
    private final UserViewModel mUserViewModel;
    /**
     * Set from the bound message's device contact in onBind and read on click. When a bound
     * message has no device contact it keeps the value from the row's earlier binding.
     */
    private       Contact       contact;

    @SuppressLint("CutPasteId")
    public CustomIncomingShareMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);

        messageText = (WrapWidthTextView) itemView.findViewById(R.id.messageText);
        mSendContactMsgTV = (TextView) itemView.findViewById(R.id.send_contact_msg_tv);
        mTallatixUserIcon = (CircleImageView) itemView.findViewById(R.id.tallatix_user_icon);
        mAddContactMsgTV = (TextView) itemView.findViewById(R.id.add_contact_msg_tv);
        mAvatarCIV = (CircleFlagImageView) itemView.findViewById(R.id.messageUserAvatar);
        mMsgLifeSpan = (CustomViewLifespan) itemView.findViewById(R.id.msg_life_span);
        doubleButtonsCL = itemView.findViewById(R.id.double_buttons_cl);
        singleButtonTV = itemView.findViewById(R.id.single_button);
        // The provider is scoped to the hosting activity, so every row shares that activity's
        // UserViewModel instance. The cast requires the item view's context to be a
        // FragmentActivity.
        mUserViewModel = new ViewModelProvider((FragmentActivity) itemView.getContext()).get(UserViewModel.class);
    }

    /**
     * Opens the system insert-contact screen prefilled from the shared contact. A null phone or
     * email list leaves its count at -1, so every "> 0" test fails and those extras are null.
     * Example: two phones and one email fill PHONE and SECONDARY_PHONE with their labels, leave
     * TERTIARY_PHONE null, and fill only EMAIL. Entries past the third are not passed.
     */
    private void addContact(DeviceContact dc) {
        int phonesCount = -1;
        int emailsCount = -1;
        List<PhonesOrEmails> phones = dc.getPhones();
        List<PhonesOrEmails> emails = dc.getEmails();
        if (phones != null) phonesCount = phones.size();
        if (emails != null) emailsCount = emails.size();
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        // Together with Insert.ACTION, this MIME type asks the contacts app for a new raw contact
        // rather than an edit.
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, dc.getFirstName()
                                                            + " "
                                                            + dc.getLastName())
              .putExtra(ContactsContract.Intents.Insert.COMPANY, dc.getCompany())
              .putExtra(ContactsContract.Intents.Insert.PHONE, phonesCount > 0 ? phones.get(0)
                                                                                       .getData() : null)
              .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, phonesCount > 0 ? AppUtils.sanitizeText(phones.get(0)
                                                                                                                  .getLabel())
                                                                                            : null)
              .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phonesCount > 1 ? phones.get(1)
                                                                                                 .getData() : null)
              .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, phonesCount > 1 ? AppUtils.sanitizeText(phones.get(1)
                                                                                                                            .getLabel())
                                                                                                      : null)
              .putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phonesCount > 2 ? phones.get(2)
                                                                                                .getData() : null)
              .putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, phonesCount > 2 ? AppUtils.sanitizeText(phones.get(2)
                                                                                                                           .getLabel())
                                                                                                     : null)
              .putExtra(ContactsContract.Intents.Insert.EMAIL, emailsCount > 0 ? emails.get(0)
                                                                                       .getData() : null)
              .putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, emailsCount > 0 ? AppUtils.sanitizeText(emails.get(0)
                                                                                                                  .getLabel())
                                                                                            : null)
              .putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, emailsCount > 1 ? emails.get(1)
                                                                                                 .getData() : null)
              .putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE, emailsCount > 1 ? AppUtils.sanitizeText(emails.get(1)
                                                                                                                            .getLabel())
                                                                                                      : null)
              .putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL, emailsCount > 2 ? emails.get(2)
                                                                                                .getData() : null)
              .putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE, emailsCount > 2 ? AppUtils.sanitizeText(emails.get(2)
                                                                                                                           .getLabel())
                                                                                                     : null);
        itemView.getContext()
                .startActivity(intent);
    }

    /**
     * Hands the number and the localized invite text to ContactsUtil.sendSms; only one number is
     * used per invite.
     */
    private void inviteToTallatix(String phone) {
        ContactsUtil.sendSms(itemView.getContext(), phone, itemView.getContext()
                                                                   .getString(R.string.msg_invite_friend_body));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBind(Message message) {
        super.onBind(message);

        // Removes the inherited bubble background from the click area, so this row draws only its
        // own layout.
        messageClickArea.setBackground(null);
        if (message.getDeviceContact() != null) {
            // Shows the full name when either name part is non-blank. Otherwise it shows one
            // phone, picked by ContactsUtil.getSingleValue and formatted internationally with the
            // device's country code. With no name and a null phone list, messageText is not set
            // here.
            if (AppUtils.isNotBlank(message.getDeviceContact()
                                           .getFirstName()) || AppUtils.isNotBlank(message.getDeviceContact()
                                                                                         .getLastName())) {
                messageText.setText(message.getDeviceContact().getFullName());
            } else {
                List<PhonesOrEmails> phones = message.getDeviceContact()
                                                             .getPhones();
                if (phones != null) {
                    messageText.setText(AppUtils.formatPhoneInternational(ContactsUtil.getSingleValue(phones), AppUtils.getCountryCode(itemView.getContext())));
                }
            }
        }

        // A null contact-exist value shows the pair of buttons (add contact plus message/invite).
        // Any non-null value shows only the single message/invite button, with no add option.
        if (message.getContactExist() == null) {
            singleButtonTV.setVisibility(View.GONE);
            doubleButtonsCL.setVisibility(View.VISIBLE);
        } else {
            doubleButtonsCL.setVisibility(View.GONE);
            singleButtonTV.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind so a recycled row acts on the message it now shows,
        // not the earlier one.
        mAddContactMsgTV.setOnClickListener(view -> {
            addContact(message.getDeviceContact());
        });

        if (message.getDeviceContact() != null) contact = message.getDeviceContact().getContactObj();

        // A contact object means the shared person can be messaged in the app: show their avatar
        // and the app badge, and label both buttons "message". Otherwise clear the avatar, hide
        // the badge and label them "invite".
        if (message.getDeviceContact() != null && message.getDeviceContact()
                                                         .getContactObj() != null) {
            mAvatarCIV.setContact(contact);
            mTallatixUserIcon.setVisibility(View.VISIBLE);
            mSendContactMsgTV.setText(itemView.getResources()
                                              .getString(R.string.message));
            singleButtonTV.setText(itemView.getResources()
                                           .getString(R.string.message));
        } else {
            mAvatarCIV.setContact(null);
            mTallatixUserIcon.setVisibility(View.GONE);
            mSendContactMsgTV.setText(itemView.getResources()
                                              .getString(R.string.invite));
            singleButtonTV.setText(itemView.getResources()
                                           .getString(R.string.invite));
        }

        // Both the two-button variant and the one-button variant lead to the same action.
        mSendContactMsgTV.setOnClickListener(view -> {
            onMessageOrInviteClicked(message);
        });

        singleButtonTV.setOnClickListener(view -> {
            onMessageOrInviteClicked(message);
        });

        // Passes the message's fire-delete-animation flag to the lifespan view; the row's delete
        // animation follows that flag.
        mMsgLifeSpan.setDeleteMode(message.getFireDeleteAnimation(), false);
    }

    /**
     * Without a device contact or a phone there is nobody to message or invite. Invite uses only
     * the first phone.
     */
    private void onMessageOrInviteClicked(Message message) {
        if (message.getDeviceContact() == null) return;
        if (message.getDeviceContact()
                .getContactObj() != null) {
            // Uses the field stored during onBind rather than re-reading the message.
            openConversationWithTallatixUser(contact);
        } else if (message.getDeviceContact().getPhones() != null && !message.getDeviceContact().getPhones().isEmpty()) {
            inviteToTallatix(message.getDeviceContact()
                                  .getPhones()
                                  .get(0)
                                  .getData());
        }
    }

    /**
     * Each value the current-user LiveData emits builds a ConversationActivity intent from the
     * participant contact and the signed-in user. The intent carries IDs, names, languages, the
     * avatar and the contact as JSON. The host activity is then finished, so this row's screen
     * leaves the back stack.
     */
    private void openConversationWithTallatixUser(Contact contact) {
        mUserViewModel.getCurrentUser()
                      .observe((FragmentActivity) itemView.getContext(), user -> {
                          Intent intent = new Intent(itemView.getContext(), ConversationActivity.class);
                          intent.putExtra("INTENT_PARTICIPANT_ID", contact.getId());
                          intent.putExtra("INTENT_PARTICIPANT_NAME", contact.getName());
                          intent.putExtra("INTENT_PARTICIPANT_LANG", contact.getLanguage());
                          intent.putExtra("INTENT_PARTICIPANT_PIC", contact.getAvatar());
                          // The conversation ID is derived from the participant's ID and the
                          // user's ID by Conversation.getConversationId.
                          intent.putExtra("INTENT_CONVERSATION_ID", Conversation.getConversationId(contact.getId(), user.getUserId()));
                          intent.putExtra("INTENT_PARTICIPANT_CONTACT_OBJ", contact.toJson());
                          intent.putExtra("INTENT_SELF_ID", user.getUserId());
                          intent.putExtra("INTENT_SELF_LANG", user.getLanguage());
                          intent.putExtra("INTENT_SELF_NAME", user.getUserName());
                          itemView.getContext()
                                  .startActivity(intent);
                          ((Activity) itemView.getContext()).finish();
                      });
    }
}
