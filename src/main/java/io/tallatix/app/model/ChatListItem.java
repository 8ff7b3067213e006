/*
 * Wraps either a Contact or a Conversation for a list row and answers the DisplayContact questions
 * from whichever one is set. The two setters clear each other, so at most one source is held at a
 * time. When a contact is present it wins; otherwise each getter reads the conversation.
 */
package io.tallatix.app.model;

import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.Conversation;
import io.tallatix.app.utils.EmojiUtils;

public class ChatListItem implements common.contacts.base.list.model.DisplayContact {

    private Contact contact;
    private Conversation conversation;

    public ChatListItem() {
    }

    public String getAvatar() {
        return hasContact() ? contact.getAvatar() : conversation.getDialogPhoto();
    }

    public Contact getContact() {
        return contact;
    }

    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public String getDisplayName() {
        // A null name is turned into "", so callers such as getInitials never receive null.
        String name = hasContact() ? contact.getDisplayName() : conversation.getDialogName();
        return name != null ? name : "";
    }

    @Override
    public String getId() {
        return hasContact() ? contact.getId() : conversation.getId();
    }

    public String getInitials() {
        return hasContact() ? contact.getInitials() : Contact.getInitialsFromName(getDisplayName());
    }

    public String getStatusText() {
        // Conversation-only rows have no status, so they get an empty string rather than null.
        return hasContact() ? EmojiUtils.decodeEmoji(contact.getStatus()) : "";
    }

    public boolean hasContact() {
        return contact != null;
    }

    public boolean hasConversation() {
        return conversation != null;
    }

    /**
     * Setting a contact drops any conversation, which keeps hasContact the single switch the
     * getters branch on.
     */
    public void setContact(Contact contact) {
        this.contact = contact;
        this.conversation = null;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        this.contact = null;
    }

}
