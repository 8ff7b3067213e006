/*
 * Holds the fields that describe one message as public, mutable fields with no checks. Values are
 * read and written directly, and toString gives a compact summary for logging.
 */
package io.tallatix.app.model;

import android.graphics.Bitmap;

import org.apache.commons.lang3.builder.ToStringBuilder;

import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.Conversation;
import io.tallatix.app.db.entity.User;

public class MessageInfo2 {

    public String body;
    public String messageId;
    public String contactName;
    public String title;
    public String conversationId;

    public Bitmap image;
    public User user;
    public Contact contact;
    public Conversation conversation;

    @Override
    public String toString() {
        // Only the five string fields are printed. The bitmap and the User, Contact and
        // Conversation objects are left out of the output.
        return new ToStringBuilder(this)
                .append("messageId", messageId)
                .append("contactName", contactName)
                .append("title", title)
                .append("body", body)
                .append("conversationId", conversationId)
                .toString();
    }

}
