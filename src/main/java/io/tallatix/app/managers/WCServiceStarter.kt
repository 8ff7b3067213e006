/*
 * Asks the background WCService to act by sending it explicit intents from one shared instance.
 * Each intent carries an action string and its extras. Every public method builds its intent and
 * hands it to startServiceSafely, which decides whether the intent is sent.
 */
package io.tallatix.app.managers

import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import io.tallatix.app.chat.isAppInForeground
import io.tallatix.app.db.entity.Message
import io.tallatix.app.services.WCService

class WCServiceStarter(private val context: Context) {

    companion object {
        @Volatile
        private var instance: WCServiceStarter? = null

        @Synchronized
        fun getInstance(context: Context): WCServiceStarter {
            // Keeps the first caller's context for the life of the process and ignores contexts
            // passed on later calls.
            return instance ?: WCServiceStarter(context).also { instance = it }
        }
    }

    // On API 28+ the service is only started while the app is in the foreground
    private fun startServiceSafely(intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // When the app is not in the foreground, the intent is dropped with no error or retry,
            // so the service never gets that request.
            if (context.isAppInForeground()) context.startService(intent)
        } else {
            context.startService(intent)
        }
    }

    fun requestLastOnline(participantId: String) {
        val intent = Intent(context, WCService::class.java).apply { action = "ACTION_GET_LAST_ONLINE" }
        intent.putExtra("PARTICIPANT_ID", participantId)
        startServiceSafely(intent)
    }

    fun sendAckForIncoming(messageList: List<Message>, ackStatus: String) {
        val intent = Intent(context, WCService::class.java).apply { action = "ACTION_SEND_ACK_FOR_INCOMING" }
        // The message list is sent as one Gson JSON string, not as objects, so the receiving side
        // has to parse it back into Message values.
        intent.putExtra("MESSAGES_LIST", Gson().toJson(messageList))
        intent.putExtra("ACK_STATUS", ackStatus)
        startServiceSafely(intent)
    }

    fun sendTypingSignal(participantId: String, conversationId: String, isTyping: Boolean) {
        val intent = Intent(context, WCService::class.java).apply { action = "ACTION_SEND_TYPING_SIGNAL" }
        intent.putExtra("PARTICIPANT_ID", participantId)
        intent.putExtra("CONVERSATION_ID", conversationId)
        intent.putExtra("IS_TYPING", isTyping)
        startServiceSafely(intent)
    }

    fun setCurrentConversationId(conversationId: String?) {
        val intent = Intent(context, WCService::class.java).apply { action = "ACTION_SET_CURRENT_CONVERSATION_ID" }
        // A null conversationId is still sent, as an extra whose value is null.
        intent.putExtra("CONVERSATION_ID", conversationId)
        startServiceSafely(intent)
    }
}
