/*
 * Watches the message table for pending messages and sends each one through the chat transport,
 * connecting first when needed. startListening collects observePendingMessage on the IO dispatcher
 * and marks each message handled before routing it. Forwarded messages go straight to
 * sendWhenConnected, while all others must pass checkSendMessageCondition and a per-type check in
 * startMessageProcess. sendWhenConnected suspends the collector until dispatch finishes or the
 * connect callback fires, so messages are processed one at a time. Every dependency is read from
 * ApplicationContextHolder when this object is first used, so that holder must already be
 * initialised.
 */
package io.tallatix.app.managers

import android.util.Base64
import io.tallatix.app.AppExecutors
import io.tallatix.app.WCApplication
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.dao.MessageDao
import io.tallatix.app.db.entity.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.security.SecureRandom
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MessagesSender: CoroutineScope {

    private val messageDao: MessageDao = createDatabase().messageDao()
    private val prefs: WCSharedPreferences = WCSharedPreferences.getInstance(ApplicationContextHolder.getInstance().getContext())
    private val chatClient = (ApplicationContextHolder.getInstance().getContext() as WCApplication).xmppTransportProvider
    private var pendingRequestId: String? = null
    private val contactsRepo = (ApplicationContextHolder.getInstance().getContext() as? WCApplication)?.appRepository

    private var sendJob: Job? = null
    /**
     * The SupervisorJob stops a failed child from cancelling the scope, so startListening can
     * launch again after a failure.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    fun createDatabase(): WCDatabase {
        return WCDatabase.getInstance(ApplicationContextHolder.getInstance().getContext(), AppExecutors())
    }

    fun cancelJob() {
        sendJob?.cancel()
    }

    /**
     * The session takes (encryption version, public key, symmetric key): one-to-one messages are
     * encrypted for the contact's public key with a fresh key, when the server gave one.
     */
    fun dispatchMessage(message: Message) {
        if (!message.isGroupMessage) {
            val server = contactsRepo?.findContact(message.participantId)?.contactServer
            // A new random 32-byte key, Base64-encoded without line breaks, is made for every
            // one-to-one message. This happens even when no contact server is found and the
            // version and public key passed on are null.
            val key = Base64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
            chatClient.sendChatMessage(message, server?.encryptionVersion, server?.publicKey, key)
        } else {
            // Group messages use sendMessage with no encryption arguments at all.
            chatClient.sendMessage(message, null, null, null)
        }
    }

    fun startListening() {
        sendJob = launch {
            messageDao.observePendingMessage().collect { message ->
                message?.let {

                    // Marked handled before routing, including messages that the checks below then
                    // skip without sending.
                    messageDao.markHandled(it.messageId)

                    when {
                        it.isForward -> sendWhenConnected(it)
                        it.checkSendMessageCondition() -> startMessageProcess(it)
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Resumes once the message has been dispatched, or once the callback reports that the client
     * could not connect; the message is then not sent.
     */
    private suspend fun sendWhenConnected(message: Message) = suspendCoroutine<Unit> { continuation ->
        if (chatClient.isConnected()) {
            dispatchMessage(message)
            continuation.resume(Unit)
        } else {
            // pendingRequestId holds the id returned by the previous startCall, and is null before
            // the first attempt.
            chatClient.deleteRoom(pendingRequestId)
            pendingRequestId = chatClient.startCall(prefs.getUserId(), prefs.getAuthToken()) { connected ->
                if (connected) {
                    dispatchMessage(message)
                }
                // Resumed whether or not the connection succeeded; if the callback never fires,
                // the collector stays suspended and later messages wait.
                continuation.resume(Unit)
            }
        }
    }

    private suspend fun startMessageProcess(message: Message) {

        // Media is sent only once it has a media URL; otherwise it is dropped here, already marked
        // handled.
        if (message.isMedia) {
            if (!message.mediaUrl.isNullOrEmpty()) {
                sendWhenConnected(message)
            }
        } else if (message.isLocation || message.isShareContact || message.isSpeechable || message.isText) {
            sendWhenConnected(message)
        } else if (message.isMagic && !message.forceTranslatedText.isNullOrEmpty()) {
            sendWhenConnected(message)
        }
    }
}
