/*
 * Presents a group of calls as a chat-list dialog and search item, taking the id, photo, name and
 * date from firstCall; numOfCalls and callsInGroup are stored as passed in, without being checked
 * against each other.
 */
package io.tallatix.app.db.entity

import com.stfalcon.chatkit.commons.models.IDialog
import com.stfalcon.chatkit.commons.models.IMessage
import io.tallatix.app.model.SearchItem
import java.util.Date

class GroupedCall(val firstCall: Call, val numOfCalls: Int, val callsInGroup: List<Call>) : IDialog<IMessage>,
    SearchItem {
    fun isGroup(): Boolean {
        return false
    }

    override fun getId(): String {
        return firstCall.callID.toInt()
            .toString()
    }

    override fun getDialogPhoto(): String {
        return firstCall.participantProfilePicUrl
    }

    override fun getDialogName(): String {
        // A null participant name becomes an empty string.
        return firstCall.participantName ?: ""
    }

    override fun getUnreadMessagesCount(): Int {
        return 0
    }

    fun getLastMessageId(): String {
        return ""
    }

    override fun getLastMessageTextToDisplay(): String {
        return ""
    }

    override fun getLastMessageCreatedDate(): Date {
        // Date(long) reads callStartTimeStamp as milliseconds since the epoch.
        return Date(firstCall.callStartTimeStamp)
    }

    fun setLastMessageText(text: String?) {
    }

    fun setLastMessageCreatedDate(date: Date?) {
    }
}
