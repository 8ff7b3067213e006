// Stand-in for the ChatKit fork's dialog model (the library isn't served): the members the app overrides.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IDialog<MESSAGE extends IMessage> {
    String getId();

    String getDialogPhoto();

    String getDialogName();

    int getUnreadMessagesCount();

    String getLastMessageTextToDisplay();

    Date getLastMessageCreatedDate();
}
