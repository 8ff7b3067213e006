/*
 * Records the state of one notification: the conversation, contact and message it belongs to, when
 * it happened, and whether it has been displayed or canceled. Every field is marked for Gson under
 * a snake_case key such as conversation_id or is_canceled. There is no constructor, so the ids and
 * the timestamp start null and both flags start false until set.
 */
package io.tallatix.app.db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Notif {

    @Expose
    @SerializedName(value = "conversation_id")
    private String conversationId;

    @Expose
    @SerializedName(value = "contact_id")
    private String contactId;

    @Expose
    @SerializedName(value = "message_id")
    private String messageId;

    /**
     * The getter returns this same Date reference and the setter stores the one it is given.
     * java.util.Date is mutable, so changing an object a caller passed in or got back also changes
     * this record.
     */
    @Expose
    @SerializedName(value = "timestamp")
    private Date timestamp;

    /**
     * The JSON key keeps the is_ prefix, but the setter drops it: setDisplayed writes this flag
     * and isDisplayed reads it, and the same pattern holds for isCanceled.
     */
    @Expose
    @SerializedName(value = "is_displayed")
    private boolean isDisplayed;

    @Expose
    @SerializedName(value = "is_canceled")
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
        // Prints all six fields, starting with messageId. Unlike Gson output, null values are
        // printed here instead of being skipped.
        return new ToStringBuilder(this)
                .append("messageId", messageId)
                .append("conversationId", conversationId)
                .append("contactId", contactId)
                .append("timestamp", timestamp)
                .append("isDisplayed", isDisplayed)
                .append("isCanceled", isCanceled)
                .toString();
    }

}
