package io.tallatix.app.db.entity;

import com.google.gson.u.a;
import com.google.gson.u.c_2;

import java.util.Date;

import org.apache.commons.lang3.h.b_2;

/**
 * One notification entry, keyed by conversation, contact and message ids. Both flags start false
 * and timestamp starts null until set.
 */
public class Notif {

    @a
    @c_2(value = "conversation_id")
    private String conversationId;

    @a
    @c_2(value = "contact_id")
    private String contactId;

    @a
    @c_2(value = "message_id")
    private String messageId;

    /**
     * Kept as a Date, not epoch millis. Its stored form depends on how Date values are handled
     * wherever this object is converted.
     */
    @a
    @c_2(value = "timestamp")
    private Date timestamp;

    @a
    @c_2(value = "is_displayed")
    private boolean isDisplayed;

    @a
    @c_2(value = "is_canceled")
    private boolean isCanceled;

    //------------------------------------------------------------------------------------------------------------------
    //Getter
    //------------------------------------------------------------------------------------------------------------------

    public String getContactId() {
        return contactId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * The getter and setter names drop the "is" prefix of the field (setCanceled, isCanceled()).
     * Renaming them affects any code that matches on bean names.
     */
    public boolean isCanceled() {
        return isCanceled;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    //------------------------------------------------------------------------------------------------------------------
    //Setter
    //------------------------------------------------------------------------------------------------------------------

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setDisplayed(boolean displayed) {
        isDisplayed = displayed;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    //------------------------------------------------------------------------------------------------------------------
    //Object
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        // The booleans go through a separate builder call from the object fields. The order here
        // only affects the printed output.
        return new b_2(this)
                .d("messageId", messageId)
                .d("conversationId", conversationId)
                .d("contactId", contactId)
                .d("timestamp", timestamp)
                .e("isDisplayed", isDisplayed)
                .e("isCanceled", isCanceled)
                .toString();
    }

}
