/*
 * Turns each incoming XMPP message stanza into an app Message and routes it. The user's own echoes
 * and RTC messages are dropped, acks update delivery status, typing sets the conversation's typing
 * text, call offers go to the call repository, and everything else is stored as a received chat
 * message. A new chat message creates contact and conversation rows when needed, updates the
 * conversation's last message and unread count, is acked back as RECEIVED, and is notified unless
 * its conversation equals currentConversationId.
 */
package io.tallatix.app.transport

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import io.tallatix.app.R
import io.tallatix.app.WCApplication
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.Encryption
import io.tallatix.app.db.entity.GroupMemberMessage
import io.tallatix.app.db.entity.Message
import io.tallatix.app.logs.AppLogger
import io.tallatix.app.managers.ServerConfig
import io.tallatix.app.utils.EncryptionUtil
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.packet.Message as XmppMessage

/**
 * The receive path: chat messages are stored with their conversation and notified, acks update the
 * message status (and the member's row in groups), typing goes to the conversation, call offers ring.
 */
class ChatListener(private val app: WCApplication) : ChatClient.EventListener {

    private val db = app.database
    private val prefs = WCSharedPreferences.getInstance(app)

    override fun onMessage(stanza: XmppMessage) {
        try {
            // A null body, or one Message.fromJson cannot turn into a message, ends handling with
            // nothing done.
            val message = Message.fromJson(readBody(stanza) ?: return) ?: return
            // Branch order matters. The sender check comes first, so the user's own messages
            // echoed back by a room are neither stored nor acked. Acks are recognised before any
            // type check.
            when {
                message.senderId == prefs.userId -> Unit
                message.isAck -> onAck(message)
                message.messageType == "TYPING" -> db.conversationDao().updateLastTypingText(message.conversationId,
                    if (message.isTyping) app.getString(R.string.typing) else null)
                message.isCallOffer -> app.callRepository.executeIncomingCall(message, app.wcRepository, app)
                message.messageType == "RTC" -> Unit
                else -> onChatMessage(message)
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so one bad stanza does not stop the next from
            // being handled.
            AppLogger.e(TAG, "onMessage", e)
        }
    }

    /**
     * The body, decrypted with the user's private key when the stanza carries the encryption extension; null for a
     * stanza without one (a room's subject on joining), which is passed over.
     */
    private fun readBody(stanza: XmppMessage): String? {
        // The extension is found by element name and namespace; without it the plain body is
        // returned unchanged.
        val ext = stanza.getExtension("encryption", "jabber:client") as? StandardExtensionElement
            ?: return stanza.body
        // The RSA-encrypted symmetric key from the extension is unwrapped with the stored private
        // key, and that key then decrypts the body with AES.
        val key = EncryptionUtil.decryptRsa(Encryption.fromJson(ext.text).encryptedSymmetricKey, prefs.privateKey)
        return EncryptionUtil.decryptAes(stanza.body, key)
    }

    /** Messages and rows refer to their users' contact rows: a sender not known yet gets one. */
    private fun ensureContact(id: String) {
        // Inserts only when the id is absent, so a repeat sender keeps the contact row it already
        // has.
        if (id !in db.contactDao().getContactIds(null)) db.contactDao().insert(Contact().also { it.contactId = id })
    }

    private fun onAck(ack: Message) {
        // Removing the entry from the ack outbox keeps it from being resent by the next signIn.
        app.ackMessageRepository.remove(ack.messageId)
        if (ack.isGroupMessage) {
            ensureContact(ack.senderId)
            // Each member's ack is kept as its own row for sender, group and message id, with the
            // time it arrived.
            db.groupMemberDao().insertMessage(GroupMemberMessage(ack.senderId, ack.groupId, null, ack.messageId).also {
                it.ackStatus = ack.ackStatus
                it.ackTimestamp = System.currentTimeMillis()
            })
            // The message status changes only when every member row agrees. All READ gives READ,
            // and all READ or RECEIVED gives RECEIVED. For example, [READ, RECEIVED] gives
            // RECEIVED, while any other status present leaves the message unchanged.
            val statuses = db.groupMemberDao().getAckStatuses(ack.messageId)
            val status = when {
                statuses.all { it == "READ" } -> "READ"
                statuses.all { it == "READ" || it == "RECEIVED" } -> "RECEIVED"
                else -> return
            }
            db.messageDao().updateMessageStatus(ack.messageId, status)
        } else {
            // In one-to-one chats the ack's status is copied to the message and, by message id, to
            // the conversation's last-message status.
            db.messageDao().updateMessageStatus(ack.messageId, ack.ackStatus)
            db.conversationDao().updateLastMessageAckStatus(ack.conversationId, ack.messageId, ack.ackStatus)
        }
    }

    private fun onChatMessage(message: Message) {
        // A repeated message id is ignored before anything is written, so the message is not
        // stored, acked or notified twice.
        if (db.messageDao().hasMessage(message.messageId)) return
        ensureContact(message.senderId)
        val conversations = db.conversationDao()
        if (!conversations.hasConversation(message.conversationId)) {
            conversations.insert(Conversation().also {
                it.conversationId = message.conversationId
                // A group has no single participant and takes its name from the group name; a
                // one-to-one conversation takes the sender's name.
                it.participantId = if (message.isGroupMessage) null else message.senderId
                it.participantName = if (message.isGroupMessage) message.groupName else message.senderName
                it.isGroup = message.isGroupMessage
                it.groupName = message.groupName
            })
        }
        // Stored from the receiver's side: the sender becomes the participant, the status starts
        // at RECEIVED, and the message is marked handled and displayable.
        message.participantId = message.senderId
        message.ackStatus = "RECEIVED"
        message.receivedTimestamp = System.currentTimeMillis()
        message.isHandled = true
        message.isShouldBeDisplayed = true
        db.messageDao().insertMessage(message)
        val current = currentConversationId == message.conversationId
        // The conversation on screen gets 0 unread. Otherwise the count is read after the insert,
        // so it includes this message.
        val unread = if (current) 0 else db.messageDao().countUnread(message.conversationId)
        conversations.updateLastMessageAndUnread(message.conversationId, message.messageId, message.timestampMilli,
            message.messageText, message.senderId, message.senderName, message.ackStatus, message.messageType,
            message.duration, unread)
        // The ack goes out only after the rows are written.
        sendAck(message, "RECEIVED")
        if (!current) notify(message)
    }

    private fun sendAck(message: Message, status: String) =
        app.xmppTransportProvider.sendChatMessage(ackFor(message, status, prefs.userId), null, null, null)

    private fun notify(message: Message) {
        // The title falls back to the sender id when the message carries no sender name.
        val notification = NotificationCompat.Builder(app, "woch")
            .setSmallIcon(R.drawable.ic_stat_name)
            .setContentTitle(message.senderName ?: message.senderId)
            .setContentText(message.messageText)
            .setAutoCancel(true)
            .build()
        // The notification id comes from the conversation id's hash, so a newer message in the
        // same conversation replaces the older notification.
        NotificationManagerCompat.from(app).notify(message.conversationId.hashCode(), notification)
    }

    companion object {
        private const val TAG = "ChatListener"

        /** Rooms live on conference.<XMPP domain>. */
        val conferenceDomain: String get() = ServerConfig.socketHost.orEmpty()

        /** The conversation on screen: its messages are not notified nor counted unread. */
        @Volatile
        var currentConversationId: String? = null

        /** The ack of an incoming message, sent back to its sender (to the member's room resource in groups). */
        fun ackFor(message: Message, status: String, userId: String?) = Message().also {
            // The ack keeps the original message id, which is how onAck and the ack outbox find
            // the message it answers.
            it.messageId = message.messageId
            it.messageType = "ACK"
            it.ackStatus = status
            // The roles swap: the user becomes the ack's sender and the original sender its
            // participant. The group id is copied so a group ack goes back through the room.
            it.senderId = userId
            it.participantId = message.senderId
            it.conversationId = message.conversationId
            it.groupId = message.groupId
            it.timestampMilli = System.currentTimeMillis()
        }
    }
}
