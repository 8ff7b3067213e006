// Stand-in for the ChatKit fork's message content markers (the library isn't served): a message with an image to show.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType {
    interface Image extends IMessage {
        String getImageUrl();
    }
}
