/*
 * For a group message, observes the per-member receipt records and turns each one into a
 * MessageInfo with that member's stored contact. The contact lookups run on the IO dispatcher.
 */
package io.tallatix.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import io.tallatix.app.AppExecutors
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.GroupMemberMessage
import io.tallatix.app.model.MessageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageInfoViewModel(application: Application) : AndroidViewModel(application) {

    private val database = WCDatabase.getInstance(application, AppExecutors())

    /**
     * The cast only widens the declared nullability; the DAO's LiveData is returned as it is.
     */
    fun getGroupMessageInfo(messageId: String): LiveData<List<GroupMemberMessage>?> =
        database.groupMemberDao().observeMessagesByMessageId(messageId) as LiveData<List<GroupMemberMessage>?>

    /** Each member's receipt with its contact (a bare contact when the member isn't stored). */
    suspend fun getMembersList(members: MutableList<GroupMemberMessage>): List<MessageInfo> = withContext(Dispatchers.IO) {
        // The search result is filtered to an exact contactId match, so only that user's contact
        // is used. map keeps the members in their input order, and a missing contact becomes a new
        // Contact carrying only the id.
        members.map { m ->
            val contact = database.contactDao().searchContacts(null, m.userId).firstOrNull { it.contactId == m.userId }
            MessageInfo(contact ?: Contact().also { it.contactId = m.userId }, m.ackStatus, m.ackTimestamp)
        }
    }
}
