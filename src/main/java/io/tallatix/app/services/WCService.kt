/*
 * On each start, brings the chat session in line with the stored user, starts the pending-message
 * listener once and passes the start intent to one background thread. A busy reply to a call is
 * chosen by intent category. Otherwise the action fetches a participant's last-online time into
 * lastOnline, sends acks for incoming messages and marks them, sends a typing signal, or sets the
 * conversation on screen. Destroying the service cancels the sender, disconnects the session and
 * stops the thread.
 */
package io.tallatix.app.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.tallatix.app.WCApplication
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Message
import io.tallatix.app.managers.MessagesSender
import io.tallatix.app.transport.ChatListener
import io.tallatix.app.transport.XMPPTransportProvider
import java.util.concurrent.Executors

/**
 * Runs while the app is in the foreground: keeps the chat session of the signed-in user connected,
 * sends pending messages (MessagesSender) and does what WCServiceStarter and the busy call reply ask.
 */
class WCService : Service() {

    /**
     * A single thread, so intents are handled one at a time in arrival order, and their database
     * and network calls stay off the main thread.
     */
    private val worker = Executors.newSingleThreadExecutor()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val prefs = WCSharedPreferences.getInstance(this)
        val userId = prefs.userId
        val token = prefs.token
        // Without both credentials there is no session to run; START_NOT_STICKY keeps the system
        // from restarting the service for this start.
        if (userId == null || token == null) return START_NOT_STICKY
        val session = (application as WCApplication).xmppTransportProvider
        // updateSession returns at once when the user and token are unchanged, so repeated starts
        // do not reconnect.
        session.updateSession(userId, token)
        if (!session.isConnected()) session.connect()
        // listening lives in the companion, so startListening runs only once until onDestroy
        // resets the flag.
        if (!listening) {
            listening = true
            MessagesSender.startListening()
        }
        // A sticky restart can deliver a null intent; in that case only the session is refreshed.
        intent?.let { worker.execute { handle(it, userId) } }
        return START_STICKY
    }

    private fun handle(intent: Intent, userId: String) {
        val app = application as WCApplication
        val session = app.xmppTransportProvider
        // The busy category is checked before the action switch, so such an intent's action is
        // never read. A missing sender or session id drops the request.
        if (intent.hasCategory("INTENT_BUSY")) {
            val senderId = intent.getStringExtra("INTENT_BUSY_SENDER_ID") ?: return
            val sessionId = intent.getStringExtra("INTENT_BUSY_SESSION_ID") ?: return
            app.callRepository.sendRTCMessage("BUSY", senderId, sessionId, intent.getBooleanExtra("INTENT_BUSY_IS_VIDEO", false))
            return
        }
        when (intent.action) {
            "ACTION_GET_LAST_ONLINE" -> intent.getStringExtra("PARTICIPANT_ID")?.let { id ->
                (session as? XMPPTransportProvider)?.lastOnline(id)?.let { lastOnline.postValue(id to it) }
            }
            "ACTION_SEND_ACK_FOR_INCOMING" -> {
                val status = intent.getStringExtra("ACK_STATUS") ?: return
                // The list arrives as a JSON array of messages and is parsed with a fresh Gson.
                val messages = Gson().fromJson(intent.getStringExtra("MESSAGES_LIST"), Array<Message>::class.java)
                val db = app.database
                messages.forEach {
                    session.sendChatMessage(ChatListener.ackFor(it, status, userId), null, null, null)
                    db.messageDao().updateMessageStatus(it.messageId, status)
                }
                // The first message's conversation decides which unread count is reset, and an
                // empty list resets none.
                messages.firstOrNull()?.let { db.conversationDao().resetUnreadCount(it.conversationId) }
            }
            "ACTION_SEND_TYPING_SIGNAL" -> {
                val typing = Message().also {
                    it.messageId = java.util.UUID.randomUUID().toString()
                    it.messageType = "TYPING"
                    it.setIsTyping(intent.getBooleanExtra("IS_TYPING", false))
                    it.senderId = userId
                    it.participantId = intent.getStringExtra("PARTICIPANT_ID")
                    it.conversationId = intent.getStringExtra("CONVERSATION_ID")
                    it.timestampMilli = System.currentTimeMillis()
                }
                // In a group, the typing message also carries the group id, which equals the
                // conversation id.
                if (app.database.conversationDao().isGroup(typing.conversationId)) typing.groupId = typing.conversationId
                session.sendChatMessage(typing, null, null, null)
            }
            "ACTION_SET_CURRENT_CONVERSATION_ID" -> ChatListener.currentConversationId = intent.getStringExtra("CONVERSATION_ID")
        }
    }

    override fun onDestroy() {
        MessagesSender.cancelJob()
        // Reset so that the next start after a destroy begins listening again.
        listening = false
        (application as WCApplication).xmppTransportProvider.disconnect()
        worker.shutdown()
        super.onDestroy()
    }

    companion object {
        private var listening = false

        /** The last answer to ACTION_GET_LAST_ONLINE: participant id and the time it was last online (ms). */
        val lastOnline = MutableLiveData<Pair<String, Long>>()
    }
}
