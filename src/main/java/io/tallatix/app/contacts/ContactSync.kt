package io.tallatix.app.contacts

import android.app.Application
import android.content.ContentResolver
import com.google.gson.GsonBuilder
import io.tallatix.app.WCApplication
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.ContactLocal
import io.tallatix.app.db.entity.ContactServer
import io.tallatix.app.logs.AppLogger
import io.tallatix.app.utils.ContactsUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sync contacts with server
 *
 * Reads the contacts of the mobile device, saves them into the database,
 * requests the server's data about them in chunks, merges the two datasets
 * into Contacts and saves everything into the database.
 */
class ContactSync(
    private val application: Application,
    contactResolver: ContentResolver,
    private val localCountry: String) : CoroutineScope {

    /**
     * Empty companion object.
     */
    companion object

    /**
     * The handle of the running sync lets execute refuse to start a second run while one is
     * active.
     */
    private var syncJob: Job? = null
    private val contentResolver: ContentResolver = contactResolver

    //Background context for the sync
    private val repository = (application as WCApplication).repository
    /**
     * SupervisorJob keeps one failed sync from cancelling the scope, so later execute calls can
     * still launch.
     */
    private val masterJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = masterJob + Dispatchers.IO

    /**
     * Mobile contacts from the last read, merged with the server data in buildContacts
     */
    private var localContacts: Map<String, ContactLocal> = HashMap()


    /**
     * Starts one background sync. The listener is called on the main thread when the run ends.
     */
    fun execute(listener: SyncListener?) {

        syncJob.apply {
            // Covers both a null job and a finished job, either of which lets a new sync start.
            if (this?.isActive == true) {
                AppLogger.Log.debug("SyncContacts", "already during sync")
                return
            }
            syncJob = launch {

                //read MobileContacts and save
                AppLogger.Log.debug("SyncContacts", "read local contacts")

                //launch read mobile device contacts synchronously
                ContactsUtil().readContacts(application, contentResolver, localCountry) { mobileContacts, success ->

                    AppLogger.Log.debug("SyncContacts", "insertContactsLocal ${mobileContacts.size}")
                    // Replaced on every read, and buildContacts uses it as the source list.
                    localContacts = mobileContacts

                    //save to database
                    repository.saveLocalContacts(mobileContacts)

                    /**
                     * SERVER CONTACTS
                     */

                    //get phone numbers of saved localContacts in chunks (MAX 400 phones)
                    val gson = GsonBuilder().create()

                    // Collects results across chunks, so each apply call sees every server contact
                    // found so far, not just the latest chunk.
                    val serverContacts = HashMap<String, ContactServer>()
                    // Keys are sent in batches of at most 400. For example, 950 numbers become
                    // 400, 400 and 150.
                    for (phones in mobileContacts.keys.chunked(400)) {
                        //send phoneNumbers for processing and get results from server
                        val result = repository.syncContactsWithServer(phones)

                        // A chunk with no matches is skipped. If no chunk matches, no Contact rows
                        // are built or saved in this run.
                        if (result.length() > 0) {
                            val contactServers = gson.fromJson(result.toString(), Array<ContactServer>::class.java)

                            contactServers.forEach { contactServer ->
                                val contactId: String = contactServer.userId
                                // Keyed by userId, while buildContacts looks up by
                                // phoneNumStripped, so a server entry merges only when those two
                                // values are equal.
                                serverContacts[contactId] = contactServer
                            }

                            //store server's data
                            applyServerContacts(serverContacts)
                        }
                    }

                    // The listener's success value comes from readContacts, not from the server
                    // calls.
                    AppLogger.Log.debug("SyncContacts", "end server sync")

                    //Complete on Main thread:
                    withContext(Dispatchers.Main) {
                        //UI thread...
                        if (success) {
                            // Runs on Dispatchers.Main, so listeners may touch the UI.
                            listener?.onSyncSuccess()
                        } else {
                            listener?.onSyncFailure()
                        }
                    }
                }
            }
        }
    }

    /**
     * Apply contactsServer to contactsLocal
     */
    private fun applyServerContacts(contactsServer: MutableMap<String, ContactServer>) {

        //get/merge results into contactLocals
        val contacts = buildContacts(contactsServer)

        //save into database
        repository.saveContacts(contacts)

        //update ContactsLocal and ContactsLocalServer in database
        updateContactLocalsToDb(localContacts)
        // Because the map grows across chunks, earlier server contacts are saved again on each
        // later chunk.
        updateContactServerToDb(contactsServer)

        //Update conversation if any with contact data
        updateConversationWithContactData(contactsServer)
    }

    /**
     * Makes one Contact per local contact, keyed by its stripped number. hasServerData shows
     * whether a server match was found.
     */
    private fun buildContacts(contactsServer: Map<String, ContactServer>): List<Contact> {
        return localContacts.values.map { local: ContactLocal ->
            val phone: String = local.phoneNumStripped
            val server: ContactServer? = contactsServer[phone]
            val contact = Contact()
            contact.contactId = phone
            contact.contactLocal = local
            contact.contactServer = server
            contact.setHasServerData(server != null)
            contact
        }
    }

    private fun updateContactLocalsToDb(localContacts: Map<String, ContactLocal>) {
        AppLogger.Log.debug("SyncContacts", "UpdateContactLocalsToDB - start")
        localContacts.values.forEach { contactLocal ->
            repository.insertLocalContact(contactLocal)
        }
        AppLogger.Log.info("SyncContacts", "UpdateContactLocalsToDB - end")
    }

    private fun updateContactServerToDb(serverContacts: Map<String, ContactServer>) {
        AppLogger.Log.debug("SyncContacts", "UpdateContactServerToDB - start")
        serverContacts.values.forEach { contactServer ->
            repository.saveServerContact(contactServer)
        }
        AppLogger.Log.debug("SyncContacts", "UpdateContactServerToDB - end")
    }

    private fun updateConversationWithContactData(serverContacts: Map<String, ContactServer>) {
        //Update conversation with contactServer data accordingly
        AppLogger.Log.info("SyncContacts", "updateConversationWithContactData - start")
        serverContacts.values.forEach { contactServer ->
            repository.updateConversation(contactServer)
        }
        AppLogger.Log.info("SyncContacts", "updateConversationWithContactData - end")
    }

    /**
     * Callback for the end of a sync. Exactly one of the two methods is called per run, on the
     * main thread.
     */
    interface SyncListener {
        fun onSyncSuccess()
        fun onSyncFailure()
    }
}
