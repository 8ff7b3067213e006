/*
 * Keeps the app's contact records in step with the device's contacts and the server. Callers pass
 * device contacts and server replies through this class into the contact and conversation DAOs and
 * the WCDatabase insert helpers. The server sync is a suspend call that wraps the callback-based
 * API and always ends with an array. One instance is created lazily and shared, and the session is
 * read once when it is built.
 */
package io.tallatix.app.contactsync

import android.app.Application
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.ContactLocal
import io.tallatix.app.db.entity.ContactServer
import io.tallatix.app.api.WochatApi
import io.tallatix.app.logs.AppLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from getInstance.
 */
class ContactSyncManager private constructor(private val application: Application, private val database: WCDatabase) {

    private val contactDao = database.contactDao()
    private val conversationDao = database.conversationDao()
    /**
     * Fetched once at construction and may be null, in which case the api getter passes a null
     * user id and token.
     */
    private val session: WCSharedPreferences? = WCSharedPreferences.getInstance(application)
    /**
     * The user id and token are read on each use, so the session of a later sign-in is used.
     */
    private val api get() = WochatApi.getInstance(application, session?.userId, session?.token)

    fun saveContact(contact: Contact) {
        contactDao.insert(contact)
    }

    /**
     * @see WCDatabase.insertContactLocals
     */
    fun saveLocalContacts(contactsMap: Map<String, ContactLocal>) {
        // The map keys are dropped; only the ContactLocal values are stored.
        val localContacts = contactsMap.values.toTypedArray()
        WCDatabase.insertContactLocals(database, *localContacts)
    }

    fun saveContacts(contacts: List<Contact>) {
        WCDatabase.insertContacts(database, *contacts.toTypedArray())
    }


    /**
     * Sends the phone numbers to the server and resumes with its "contacts" array,
     * or an empty array on any error.
     */
    suspend fun syncContactsWithServer(phoneNumbers: List<String>): JSONArray {
        // Each branch of SyncCallback resumes exactly once, which matters because a second resume
        // on a CancellableContinuation throws IllegalStateException.
        return suspendCancellableCoroutine { continuation ->
            api.syncContacts(phoneNumbers.toTypedArray(), SyncCallback(continuation))
        }
    }

    private class SyncCallback(private val continuation: CancellableContinuation<JSONArray>) : WochatApi.ApiCallback {
        override fun onResult(success: Boolean, message: String?, error: Throwable?, json: JSONObject?) {
            if (success) {
                try {
                    // A null json on success gives an empty array, while a missing "contacts" key
                    // makes getJSONArray throw JSONException, which the catch below turns into an
                    // empty array.
                    continuation.resume(json?.getJSONArray("contacts") ?: JSONArray())
                } catch (e: JSONException) {
                    AppLogger.Log.e("SyncContacts", "error while parsing contacts", e)
                    continuation.resume(JSONArray())
                }

            } else {
                AppLogger.Log.w("SyncContacts", "server error syncContactsWithServer")
                continuation.resume(JSONArray())
            }
        }
    }

    fun insertLocalContact(contactLocal: ContactLocal) {
        // OSId on the local contact is passed to the DAO as androidId.
        contactDao.insertLocal(
            displayName = contactLocal.displayName,
            androidId = contactLocal.OSId,
            phoneNumIso = contactLocal.phoneNumIso,
            phoneNumStripped = contactLocal.phoneNumStripped,
            deviceContact = contactLocal.deviceContact
        )
    }

    fun saveServerContact(server: ContactServer?) {
        // Insert the Contact
        server?.let {
            contactDao.insertServer(
                userId = it.userId,
                serverName = it.userName,
                status = it.status,
                serverCountryCode = it.countryCode,
                serverLanguage = it.language,
                profilePicUrl = it.profilePicUrl,
                location = it.location,
                gender = it.gender,
                birthDate = it.birthdate,
                lastUpdateDate = it.lastUpdateDate,
                discoverable = it.discoverable,
                os = it.os,
                serverLanguageLocale = it.languageLocale,
                appVersion = it.appVersion,
                encryptionVersion = it.encryptionVersion,
                publicKey = it.publicKey
            )
        }
    }

    fun updateConversation(server: ContactServer?) {
        server?.let {
            // Only the profile picture URL and language of the conversation with this user id are
            // changed, and a null server does nothing.
            conversationDao.updateConversation(
                userId = server.userId,
                profilePicUrl = server.profilePicUrl,
                conversationLanguage = server.language
            )
        }
    }

    companion object {
        /**
         * Volatile makes a published instance visible to other threads, so the unlocked first
         * check can return it without entering the lock.
         */
        @Volatile
        private var instance: ContactSyncManager? = null

        /**
         * Once an instance exists, the application and database passed to later calls are ignored.
         */
        fun getInstance(application: Application, database: WCDatabase): ContactSyncManager {
            // The second check inside the lock stops two racing threads from each building an
            // instance, e.g. both see null, one creates it, and the other then finds it set.
            return instance ?: synchronized(this) {
                instance ?: ContactSyncManager(application, database).also {
                    instance = it
                }
            }
        }
    }
}
