// Stand-in for the ChatKit fork's message model (the library isn't served): the members the app uses.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    Date getCreatedAt();
}
