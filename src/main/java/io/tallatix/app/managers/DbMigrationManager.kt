/*
 * Runs a one-time contacts data migration for installs whose stored version is below 107 and whose
 * migration flag is unset, then stamps the version as 130. The migration copies each
 * conversation's id onto its participant's contact and marks contacts whose ids appear as call
 * participants. It then re-parses the stored device contact string for each local contact number.
 * migrationStatus is posted true when the migration starts and is never posted false here.
 */
package io.tallatix.app.managers

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.tallatix.app.WCApplication
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.dao.CallDao
import io.tallatix.app.db.dao.ContactDao
import io.tallatix.app.db.dao.ConversationDao
import io.tallatix.app.logs.AppLogger
import io.tallatix.app.utils.AppUtils

class DbMigrationManager(context: Context) {

    /**
     * The context passed in must be the WCApplication itself, or this cast throws
     * ClassCastException.
     */
    private val database = (context as WCApplication).database
    private val preferences: WCSharedPreferences = WCSharedPreferences.getInstance(context)
    private val callDao: CallDao = database.callDao()
    private val contactDao: ContactDao = database.contactDao()
    private val conversationDao: ConversationDao = database.conversationDao()
    val migrationStatus = MutableLiveData<Boolean>()

    fun migrate() {

        val currentVersion = preferences.getVersion()

        // One-time contacts migration for installs older than version 107
        if (!preferences.isMigrationDone() && currentVersion < 107) {

            val conversations = conversationDao.getAllConversations()
            val callIds = callDao.getCallParticipantIds()
            // postValue can be called from any thread and delivers the value to observers on the
            // main thread.
            migrationStatus.postValue(true)

            for (conversation in conversations) {

                val participantId = conversation.participantId
                val conversationId = conversation.conversationId

                contactDao.updateContactConversation(participantId, conversationId)
            }

            for (callId in callIds) {
                contactDao.markFixed(callId, true)
            }

            val localContacts = contactDao.getLocalContactsNumbers()
            for (number in localContacts) {
                // A number that fails to parse is logged and skipped, so the remaining numbers are
                // still migrated and the done flag is still set.
                try {
                    val deviceContactString = contactDao.getDeviceContactString(number)
                    val contact = AppUtils.parseDeviceContact(deviceContactString)
                    contactDao.updateDeviceContact(number, contact)
                } catch (e: Exception) {
                    AppLogger.logWarning("DbMigrationManager", "error updateFixedDeviceContact , can't parse: ${e.message}")
                }
            }

            // Set only after all three passes, so an exception outside the per-number try leaves
            // the flag unset and the migration runs again on the next call.
            preferences.setMigrationDone(true)
        }

        // Runs on every call, whether or not the migration ran, so after the first call the
        // version check below 107 fails from then on.
        preferences.setVersion(130)
    }

    companion object {

        @Volatile private var instance: DbMigrationManager? = null

        /**
         * Only the first caller's context builds the instance; contexts passed on later calls are
         * ignored.
         */
        @Synchronized fun getInstance(context: Context): DbMigrationManager {
            var instance = instance
            if (instance == null) {
                instance = DbMigrationManager(context)
                Companion.instance = instance
            }
            return instance
        }
    }
}
