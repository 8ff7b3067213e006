/*
 * The contact lists come from one Room LiveData on contact_table, which reruns searchContacts with
 * an empty query, leaving out the stored user id, whenever the table changes. The other lists are
 * Transformations of it or of the active groups. Single lookups go through findContact, which
 * reuses the same search with the id as query and keeps only the exact id match. Refreshing
 * happens off these reads: refreshContactLD syncs one number on an IO coroutine, and
 * refreshContactsFromServer runs ContactSync and clears isDuringRefreshContacts when it reports
 * back.
 */
package io.tallatix.app.contactsync

import android.app.Application
import android.content.Intent
import com.google.gson.Gson
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.tallatix.app.AppExecutors
import io.tallatix.app.contacts.ContactSync
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.ContactServer
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.DeviceContact
import io.tallatix.app.db.entity.User
import io.tallatix.app.model.ChatListItem
import io.tallatix.app.services.ContactWatcherService
import io.tallatix.app.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Contacts, groups and the signed-in user for the screens; the application knows it as WCRepository.
 * Lookups are synchronous DAO calls, so callers pick the thread.
 */
class AppRepository private constructor(private val application: Application, private val database: WCDatabase) {
    private val preferences = WCSharedPreferences.getInstance(application)
    private val contactDao = database.contactDao()
    private val conversationDao = database.conversationDao()

    /** Every contact but the user's own, by name. */
    val allContacts: LiveData<List<Contact>> =
        database.invalidationTracker.createLiveData(arrayOf("contact_table"), false) { contactDao.searchContacts(preferences?.userId, "") }
    val allContactsForShare: LiveData<List<Contact>> = allContacts
    /**
     * The split rests on has_server_data, which insertServer sets to 1.
     */
    val nonTallatixContacts: LiveData<List<Contact>> = Transformations.map(allContacts) { l -> l.filter { !it.isHasServerData } }
    val serverContactsWithoutSelf: LiveData<List<Contact>> = Transformations.map(allContacts) { l -> l.filter { it.isHasServerData } }
    /**
     * Each ChatListItem gets only its contact set. In groupsCOG only the conversation is set.
     */
    val serverContactsWithoutSelfCOG: LiveData<List<ChatListItem>> =
        Transformations.map(serverContactsWithoutSelf) { l -> l.map { c -> ChatListItem().also { it.contact = c } } }
    val groupsCOG: LiveData<List<ChatListItem>> = Transformations.map(conversationDao.observeActiveGroups()) { l ->
        l.map { g -> ChatListItem().also { it.conversation = g } }
    }
    val isDuringRefreshContacts = MutableLiveData(false)
    private val contactSync by lazy { ContactSync(application, application.contentResolver, AppUtils.getCountryCode(application)) }

    fun getCurrentUser(): User? = database.userDao().selfUser

    /**
     * The search matches the id as a substring of name or number, with null as user id, so the
     * user's own contact can be found too. The exact contactId filter then drops, for example,
     * contact 49151 when looking up 4915. A null id gives null.
     */
    fun findContact(id: String?): Contact? =
        id?.let { contactDao.searchContacts(null, it).firstOrNull { c -> c.contactId == it } }

    /**
     * Never null: an unknown id gives an empty Contact that carries only that id.
     */
    fun getContact(id: String?): Contact = findContact(id) ?: Contact().also { it.contactId = id }

    fun findDeviceContact(id: String): DeviceContact? = database.contactLocalDao().getDeviceContact(id)

    /**
     * Runs one member query per group, so the cost grows with the number of groups.
     */
    fun findGroupsInCommon(id: String?): List<Conversation> = conversationDao.getAllGroups().filter { g ->
        database.groupMemberDao().getMembers(g.id).any { it.userId == id }
    }

    /**
     * Reruns findContact on each change to contact_table and emits null while no such contact
     * exists.
     */
    fun getContactLD(id: String?): LiveData<Contact> =
        database.invalidationTracker.createLiveData(arrayOf("contact_table"), false) { findContact(id) }

    /** Asks the server again for this contact's number, then answers with the stored contact. */
    fun refreshContactLD(id: String?): LiveData<Contact> {
        // Works through ContactSyncManager rather than the lazy contactSync field. A null id skips
        // the server call and only observes.
        val contactSync = ContactSyncManager.getInstance(application, database)
        if (id != null) GlobalScope.launch(Dispatchers.IO) {
            val found = contactSync.syncContactsWithServer(listOf(id))
            // Only the first returned object is saved and linked to its conversation. An empty
            // answer leaves the stored contact as it was.
            if (found.length() > 0) {
                val server = Gson().fromJson(found.getJSONObject(0).toString(), ContactServer::class.java)
                contactSync.saveServerContact(server)
                contactSync.updateConversation(server)
            }
        }
        // Returned at once, before the sync finishes. The saved contact arrives through the
        // LiveData when contact_table changes.
        return getContactLD(id)
    }

    /** Phone book to server to database (isDuringRefreshContacts is true meanwhile); the phone book is watched from then on. */
    fun refreshContactsFromServer() {
        // setValue on LiveData must run on the main thread, so this method has to be called from
        // it.
        isDuringRefreshContacts.value = true
        application.startService(Intent(application, ContactWatcherService::class.java))
        contactSync.execute(
            object : ContactSync.SyncListener {
                // Both outcomes clear the flag, so observers also see false after a failure.
                override fun onSyncSuccess() = isDuringRefreshContacts.setValue(false)
                override fun onSyncFailure() = isDuringRefreshContacts.setValue(false)
            })
    }

    fun getContactName(participantId: String?): String? = findContact(participantId)?.displayName

    fun getContactNumber(participantId: String?): String? =
        findContact(participantId)?.contactLocal?.phoneNumIso ?: participantId?.let { "+$it" }

    fun getConversationName(conversationId: String?): String? = conversationDao.getConversation(conversationId)?.dialogName

    fun getConversationNumber(conversationId: String?): String? =
        conversationDao.getConversation(conversationId)?.takeIf { !it.isGroup }?.participantId?.let { getContactNumber(it) }

    companion object {
        @Volatile
        private var instance: AppRepository? = null

        /**
         * The first call's application and database are kept for the process. Later calls get that
         * instance whatever they pass.
         */
        fun getInstance(application: Application, database: WCDatabase, executors: AppExecutors?): AppRepository =
            instance ?: synchronized(this) {
                instance ?: AppRepository(application, database).also { instance = it }
            }
    }
}
