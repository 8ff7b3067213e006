/*
 * Keeps the call history in the local database, asks the server for call session tokens and text
 * translations, and routes incoming and outgoing call signalling. Database work runs as coroutines
 * on the IO dispatcher under one supervisor job. Server callbacks post their results into two
 * LiveData holders that the UI observes. Adding or deleting calls also updates each contact's call
 * flag, so the flag tracks whether any call rows remain for that contact. One shared instance is
 * handed out by getInstance.
 */
package io.tallatix.app.contactsync

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.tallatix.app.WCApplication
import io.tallatix.app.broadcastsReceivers.CallsBroadcastReceiver
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.dao.CallDao
import io.tallatix.app.db.dao.ContactDao
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.GroupedCall
import io.tallatix.app.db.entity.Message
import io.tallatix.app.api.WochatApi
import io.tallatix.app.logs.AppLogger
import io.tallatix.app.managers.ConnectionStatus
import io.tallatix.app.model.CallIntentBuilder
import io.tallatix.app.model.VideoAudioCall
import io.tallatix.app.notification.notificationCall
import io.tallatix.app.services.WCService
import io.tallatix.app.ui.audioVideoCall.CallActivity
import io.tallatix.app.workers.SendCallMessageWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class CallRepository private constructor(val application: Application,
                                         database: WCDatabase) : CoroutineScope {

    private val preferences: WCSharedPreferences = WCSharedPreferences.getInstance(application)
    /**
     * This is a getter, so each use reads the current userId and token from preferences instead of
     * the values present at construction.
     */
    private val api: WochatApi get() = WochatApi.getInstance(application, preferences.userId, preferences.token)
    private val callDao: CallDao = database.callDao()
    private val contactDao: ContactDao = database.contactDao()

    /**
     * Holds the session id and token from fetchSessionToken or createToken, or null after a failed
     * request. resetSessionLiveData replaces the holder, so observers attached to the old one must
     * observe again to get later results.
     */
    var sessionLiveData = MutableLiveData<VideoAudioCall>()
        private set

    var translatedMessage = MutableLiveData<String>()
        private set

    /**
     * With a SupervisorJob, a failing launched coroutine does not cancel the other coroutines or
     * the scope.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    val calls: LiveData<List<Call>>
        get() = callDao.allCallsLD

    /**
     * The call count must be read after the row is deleted. For example, a participant with two
     * rows keeps the flag after the first deletion, when the count is 1, and loses it after the
     * second, when the count is 0.
     */
    private fun updateContactCallStatus(participantId: String) {

        if (callDao.getCallCount(participantId) == 0) {

            contactDao.updateCallStatus(participantId, false)
        }
    }

    /**
     * The participant id is read with a safe call, so a null call passes null to both DAO calls.
     */
    fun addNewCallToDB(call: Call?) {
        launch {
            callDao.insert(call)
            contactDao.updateCallStatus(call?.participantId, true)
        }
    }

    /**
     * Because of the safe call, a null listener skips the database query and the method returns
     * null. Otherwise the query runs on the calling thread.
     */
    fun retrieveCallForSession(sessionId: String, listener: CallActivity.IsCallClosedListener?): Unit? {
        return listener?.onCallRetrieve(callDao.isCallClosed(sessionId))
    }

    fun resetSessionLiveData() {
        sessionLiveData = MutableLiveData()
    }

    /**
     * The resulting VideoAudioCall uses the session id returned by the server, not the one passed
     * in. A response missing either key posts null.
     */
    fun fetchSessionToken(sessionId: String?, conversationName: String?) {

        api.fetchSessionToken(sessionId, conversationName, object : WochatApi.ApiCallback {

            override fun onResult(isSuccess: Boolean, response: String?, error: Throwable?, jsonBody: JSONObject?) {

                // Results are set with setValue, which LiveData accepts only on the main thread.
                // When none of the branches match, nothing is posted.
                if (isSuccess && jsonBody != null) {
                    val token: String
                    val resultedSessionId: String
                    try {
                        token = jsonBody.getString("token")
                        resultedSessionId = jsonBody.getString("session_id")
                        sessionLiveData.value = VideoAudioCall(resultedSessionId, token)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        sessionLiveData.value = null
                    }

                } else if (response != null) {
                    sessionLiveData.value = null
                } else if (error != null) {
                    sessionLiveData.value = null
                }
            }
        })
    }

    /**
     * Unlike fetchSessionToken, this keeps the caller's sessionId and reads only the token. If the
     * request succeeds but sessionId is null or empty, the code falls through to the response
     * check and posts null when a response string is present.
     */
    fun createToken(sessionId: String?, userId: String?) {

        api.createToken(sessionId, userId, object : WochatApi.ApiCallback {

                    override fun onResult(isSuccess: Boolean, response: String?, error: Throwable?, jsonBody: JSONObject?) {

                        AppLogger.debug("CallRepository", "OnServerResponse createToken - isSuccess: $isSuccess, error: $response")
                        if (isSuccess && jsonBody != null && !sessionId.isNullOrEmpty()) {
                            try {
                                sessionLiveData.value = VideoAudioCall(sessionId, jsonBody.getString("token"))
                            } catch (e: JSONException) {
                                e.printStackTrace()

                                sessionLiveData.value = null
                            }

                        } else if (response != null) {
                            sessionLiveData.value = null
                        } else if (error != null) {
                            sessionLiveData.value = null
                        }
                    }
                }
        )
    }

    /**
     * Both steps run in order inside one coroutine, so the contact flags are cleared along with
     * the call rows.
     */
    fun deleteAllCalls() {
        launch {
            contactDao.resetCallStatuses()
            callDao.deleteAll()
        }
    }

    /**
     * Groups are flattened into their individual calls. Each call is then deleted on its own, and
     * the participant's flag is rechecked after every deletion.
     */
    fun deleteSelectedCalls(selectedCallsList: List<GroupedCall>) {
        launch {
            val calls: MutableList<Call> = ArrayList()

            for (call: GroupedCall in selectedCallsList) {
                calls.addAll(call.callsInGroup)
            }

            for (call: Call in calls) {
                callDao.deleteCall(call.callID)
                updateContactCallStatus(call.participantId)
            }
        }
    }

    fun executeIncomingCall(message: Message, repo: AppRepository, application: Application) {
        launch {
                // A session already marked closed in the database produces neither a busy reply
                // nor a notification.
                if (callDao.isCallClosed(message.sessionID)) {
                    return@launch
                }

            // In the connected branch, the busy intent goes to WCService with the sender, the
            // session and the video flag, and no notification is shown.
            if (ConnectionStatus.isConnected()) {
                val busyIntent: Intent = Intent(application, WCService::class.java)
                busyIntent.addCategory("INTENT_BUSY")
                busyIntent.putExtra("INTENT_BUSY_SENDER_ID", message.senderId)
                busyIntent.putExtra("INTENT_BUSY_SESSION_ID", message.sessionID)
                busyIntent.putExtra("INTENT_BUSY_IS_VIDEO", message.isVideoRTC)
                application.startService(busyIntent)
            } else {
                // The contact's name, language and avatar feed every intent built below.
                val contact: Contact = repo.getContact(message.senderId)

                // All three broadcasts target CallsBroadcastReceiver and differ by action. The
                // cancel intent carries only the ids and the video flag, while the accept and
                // received intents also carry the contact details and the message id.
                val cancelIntent: Intent = Intent(application, CallsBroadcastReceiver::class.java)
                cancelIntent.putExtra("INTENT_PARTICIPANT_ID", message.senderId)
                cancelIntent.putExtra("INTENT_SESSION_ID", message.sessionID)
                cancelIntent.putExtra("INTENT_IS_VIDEO_CALL", message.isVideoRTC)
                cancelIntent.action = "CANCEL_CALL_ACTION"

                val acceptIntent: Intent = Intent(application, CallsBroadcastReceiver::class.java)
                acceptIntent.putExtra("INTENT_PARTICIPANT_ID", message.senderId)
                acceptIntent.putExtra("INTENT_CONTACT_NAME", contact.name)
                acceptIntent.putExtra("INTENT_SESSION_ID", message.sessionID)
                acceptIntent.putExtra("INTENT_IS_VIDEO_CALL", message.isVideoRTC)
                acceptIntent.putExtra("INTENT_LANGUAGE", contact.language)
                acceptIntent.putExtra("INTENT_AVATAR", contact.avatar)
                acceptIntent.putExtra("INTENT_MESSAGE_ID", message.id)
                acceptIntent.action = "ACCEPT_CALL_ACTION"

                val callNotificationIntent: Intent = Intent(application, CallsBroadcastReceiver::class.java)
                callNotificationIntent.putExtra("INTENT_PARTICIPANT_ID", message.senderId)
                callNotificationIntent.putExtra("INTENT_CONTACT_NAME", contact.name)
                callNotificationIntent.putExtra("INTENT_SESSION_ID", message.sessionID)
                callNotificationIntent.putExtra("INTENT_IS_VIDEO_CALL", message.isVideoRTC)
                callNotificationIntent.putExtra("INTENT_LANGUAGE", contact.language)
                callNotificationIntent.putExtra("INTENT_AVATAR", contact.avatar)
                callNotificationIntent.putExtra("INTENT_MESSAGE_ID", message.id)
                callNotificationIntent.action = "RECEIVED_CALL_ACTION"

                // The two activity intents differ only in the last setSession argument, true here
                // and false below. FLAG_ACTIVITY_NEW_TASK is needed because they start from the
                // application context rather than an activity.
                val pendingCallIntent: Intent = CallIntentBuilder.create()
                        .setParticipant(message.senderId, contact.name, contact.language, contact.avatar, message.id, message.isVideoRTC, false)
                        .setSession(message.sessionID, WCApplication.isAppOpen, true)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .build(application)

                val pendingMessageIntent: Intent = CallIntentBuilder.create()
                        .setParticipant(message.senderId, contact.name, contact.language, contact.avatar, message.id, message.isVideoRTC, false)
                        .setSession(message.sessionID, WCApplication.isAppOpen, false)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .build(application)

                application.notificationCall(callNotificationIntent, acceptIntent, cancelIntent,
                        pendingCallIntent, pendingMessageIntent, message.isVideoRTC, contact.name)
            }

        }
    }

    /**
     * Upper-casing with Locale.ROOT keeps the language codes independent of the device locale.
     * Only a successful response updates translatedMessage. Every failure is logged and leaves the
     * current value unchanged.
     */
    fun translate(currentText: String?, languageFrom: String?, languageTo: String?) {
        val currentLanguageFrom: String? = languageFrom?.uppercase(Locale.ROOT)
        val currentLanguageTo: String? = languageTo?.uppercase(Locale.ROOT)

        api.translate("", currentLanguageFrom, currentLanguageTo, currentText, object : WochatApi.ApiCallback {
            override fun onResult(isSuccess: Boolean, response: String?, error: Throwable?, jsonBody: JSONObject?) {
                if (isSuccess && jsonBody != null) {
                    try {
                        translatedMessage.value = jsonBody.getString("message")
                    } catch (e: JSONException) {
                        e.printStackTrace()

                        AppLogger.error("CallRepository", "Error - translate failed" + e.message)
                    }

                } else if (response != null) {
                    AppLogger.error("CallRepository", "Error - translate failed" + response)
                } else if (error != null) {
                    AppLogger.error("CallRepository", "Error - translate failed" + error)
                }

            }
        })
    }

    /**
     * The outgoing signal is serialized to JSON and queued as one-time work that runs only when a
     * network is connected. Queuing it this way lets the send wait out an offline period instead
     * of failing at once.
     */
    fun sendRTCMessage(rtcCode: String, participantId: String, sessionId: String, isVideo: Boolean) {
        launch {
            val message: Message = Message(participantId,
                    WCSharedPreferences.getInstance(application).userId,
                    sessionId, "",
                    WCSharedPreferences.getInstance(application).userId, rtcCode, isVideo);

            val con: Constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val data: Data.Builder = Data.Builder()
            data.putString("SEND_MESSAGE_WORKER_PARAM", message.toJson())

            val sendMessageWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(SendCallMessageWorker::class.java)
                    .setConstraints(con)
                    .setInputData(data.build())
                    .build()

            WorkManager.getInstance(application).enqueue(sendMessageWorkRequest)

            // The cast requires the Application passed at construction to be a WCApplication.
            val contact = (application as WCApplication).appRepository.getContact(participantId)

            //add rejected call to DB
            if (rtcCode == "REJECTED") {
                val call: Call = Call(sessionId, participantId, contact.displayName, contact.avatar ?: "",
                        contact.language, isVideo, "CALL_INCOMING", System.currentTimeMillis(), 0)
                addNewCallToDB(call)
            }
        }
    }

    /**
     * A new holder is created and then cleared with setValue, so this must run on the main thread.
     * Old observers stop receiving translations.
     */
    fun resetTranslatedMessage() {
        translatedMessage = MutableLiveData()
        translatedMessage.value = null
    }

    companion object {
        /**
         * Volatile makes a newly assigned instance visible to other threads.
         */
        @Volatile
        private var instance: CallRepository? = null

        /**
         * Synchronized ensures only one instance is ever created. Only the first call's
         * application and database are used, and later arguments are ignored.
         */
        @Synchronized
        fun getInstance(application: Application, database: WCDatabase): CallRepository {

            if (instance == null) {
                instance = CallRepository(application, database)
            }
            return instance as CallRepository
        }
    }
}
