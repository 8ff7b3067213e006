/*
 * Keeps one XMPP connection for the stored user and runs all sign-in, room and send work on one
 * worker thread, in the order it was submitted. Every path goes through signIn. It connects when
 * not authenticated, routes incoming message stanzas to the listener and room invitations to a
 * join, rejoins the database's group rooms and resends the ack outbox. Joined rooms are tracked
 * with their join time. pending holds each startCall callback until its sign-in attempt ends or
 * deleteRoom withdraws it.
 */
package io.tallatix.app.transport

import io.tallatix.app.AppExecutors
import io.tallatix.app.WCApplication
import io.tallatix.app.chat.xmppMessage
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Message
import io.tallatix.app.db.entity.XMPPAck
import io.tallatix.app.logs.AppLogger
import io.tallatix.app.managers.ServerConfig
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.iqlast.LastActivityManager
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.muc.MultiUserChatException
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jivesoftware.smackx.muc.packet.MUCUser
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Resourcepart
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import org.jivesoftware.smack.packet.Message as XmppMessage

/**
 * The chat session over XMPP (Smack): signs in as the stored user with its token as password on
 * ServerConfig.socketHost, joins the user's group rooms, sends messages built by chat/MessageStanzas and
 * hands every incoming message to the listener (ChatListener unless another is set). One thread runs
 * all network work in order.
 */
class XMPPTransportProvider private constructor(private val app: WCApplication, executors: AppExecutors?) : ChatSession {

    private val prefs = WCSharedPreferences.getInstance(app)
    /**
     * A single thread, so the disconnect that updateSession queues always runs before the connect
     * queued after it.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * The credentials start from the stored preferences and change only through updateSession.
     */
    private var userId: String? = prefs.userId
    private var token: String? = prefs.token
    /**
     * Volatile because isConnected reads it from callers' threads while signIn and disconnect
     * write it.
     */
    @Volatile
    private var connection: XMPPTCPConnection? = null
    /**
     * Read each time a stanza arrives, so a listener set after sign-in also takes over the
     * existing connection.
     */
    private var listener: ChatClient.EventListener = ChatListener(app)
    /**
     * Keyed by the request id that startCall returns. Removing the entry before the worker reaches
     * it means its callback is never called.
     */
    private val pending = ConcurrentHashMap<String, ChatClient.ConnectCallback>()
    /**
     * Maps a room id to the time in ms it was joined. It is cleared on disconnect, and the next
     * signIn joins the group rooms again.
     */
    private val rooms = ConcurrentHashMap<String, Long>()

    override fun connect() = worker.execute { signIn() }

    override fun disconnect() = worker.execute {
        connection?.disconnect()
        connection = null
        rooms.clear()
    }

    override fun updateSession(userId: String, token: String) {
        // Unchanged credentials keep the current connection; for example, each WCService start
        // with the same prefs returns here.
        if (userId == this.userId && token == this.token) return
        this.userId = userId
        this.token = token
        // Both steps are queued in order on the worker, so the old connection is dropped before
        // the new sign-in starts.
        disconnect()
        connect()
    }

    override fun storeSession(userId: String, token: String) {
        // The credentials are saved first, so a later process start reads the same ones.
        prefs.userId = userId
        prefs.token = token
        updateSession(userId, token)
    }

    override fun setListener(eventListener: ChatClient.EventListener) {
        listener = eventListener
    }

    /**
     * A connection that exists but is not logged in counts as not connected, which makes signIn
     * build a new one.
     */
    override fun isConnected(): Boolean = connection?.isAuthenticated == true

    override fun createRoom(connectCallback: ChatClient.ConnectCallback): String? {
        val roomId = UUID.randomUUID().toString()
        // The room id is returned at once. The join runs only after a successful sign-in, and a
        // failed join reports false.
        worker.execute { connectCallback.onConnected(signIn() && join(roomId) != null) }
        return roomId
    }

    /** Signs in (and joins roomId when it is a room) and tells the callback once; deleteRoom(id) withdraws it. */
    override fun startCall(roomId: String, peerId: String?, connectCallback: ChatClient.ConnectCallback): String? {
        val requestId = UUID.randomUUID().toString()
        pending[requestId] = connectCallback
        worker.execute {
            // An id already in rooms is joined again and must come back non-null; any other id,
            // such as a peer call, needs only the sign-in.
            val connected = signIn() && (!rooms.containsKey(roomId) || join(roomId) != null)
            // Remove-then-call makes the callback fire at most once, and never after deleteRoom
            // has withdrawn it.
            pending.remove(requestId)?.onConnected(connected)
        }
        return requestId
    }

    /**
     * Returns 0 for a room that was never joined or has been removed.
     */
    override fun getRoomTimestamp(roomId: String): Long = rooms[roomId] ?: 0

    override fun deleteRoom(roomId: String?) {
        roomId ?: return
        // The same id may be a startCall request id, in which case its pending callback is
        // dropped.
        pending.remove(roomId)
        // Leaving is queued only for a room that was joined.
        rooms.remove(roomId)?.let { worker.execute { room(roomId)?.leave() } }
    }

    /**
     * True only for the current user with an authenticated connection.
     */
    override fun isRegistered(storedUserId: String): Boolean = storedUserId == userId && isConnected()

    override fun sendMessage(message: Message?, encryptionVersion: String?, publicKey: String?, symmetricKey: String?) =
        sendChatMessage(message, encryptionVersion, publicKey, symmetricKey)

    override fun sendChatMessage(message: Message?, encryptionVersion: String?, publicKey: String?, symmetricKey: String?) {
        message ?: return
        worker.execute {
            try {
                // The stanza is built on the worker from the given keys; failures while building
                // or sending are logged, not thrown.
                send(message, message.xmppMessage(publicKey, symmetricKey, encryptionVersion))
            } catch (e: Exception) {
                AppLogger.e(TAG, "sendChatMessage ${message.messageId}", e)
            }
        }
    }

    /** Content messages wait in the ack outbox until the peer acknowledges them, and are marked SENT. */
    private fun send(message: Message, stanza: XmppMessage) {
        // Acks, typing signals and RTC messages are sent once and not tracked; every other message
        // goes through the outbox.
        val outbox = !message.isAck && !message.isTyping && message.messageType != "RTC"
        // Added before signing in, so a message sent while offline stays in the outbox until
        // signIn resends it.
        if (outbox) app.ackMessageRepository.add(XMPPAck(message.messageId, message, message.isGroupMessage))
        if (!signIn()) return
        // A group message whose room is not joined yet joins that room first.
        if (message.isGroupMessage && !rooms.containsKey(message.conversationId)) join(message.conversationId)
        // signIn returned true, so connection has been set.
        connection!!.sendStanza(stanza)
        // SENT marks the hand-off to the server; later changes come from acks.
        if (outbox) app.database.messageDao().updateMessageStatus(message.messageId, "SENT")
    }

    /** Invites the users to the room, once it is joined (the worker runs in order). */
    fun invite(roomId: String, userIds: List<String>) = worker.execute {
        try {
            // Nothing is sent for a room not in rooms. Users are addressed as <id>@<socketHost>.
            if (rooms.containsKey(roomId)) userIds.forEach { room(roomId)!!.invite(JidCreate.entityBareFrom("$it@${ServerConfig.socketHost}"), null) }
        } catch (e: Exception) {
            AppLogger.e(TAG, "invite $roomId", e)
        }
    }

    /** When the participant was last online (ms), by XMPP last activity; null when unknown. */
    fun lastOnline(participantId: String): Long? = try {
        // idleTime is in seconds, so an idle time of 120 gives now minus 120000 ms. This runs
        // signIn on the caller's thread.
        if (!signIn()) null else System.currentTimeMillis() - 1000 * LastActivityManager.getInstanceFor(connection)
            .getLastActivity(JidCreate.bareFrom("$participantId@${ServerConfig.socketHost}")).idleTime
    } catch (e: Exception) {
        AppLogger.e(TAG, "lastOnline $participantId", e)
        null
    }

    /**
     * Synchronized because both the worker and lastOnline, on its caller's thread, call it. A
     * second caller waits and then finds isConnected true.
     */
    @Synchronized
    private fun signIn(): Boolean {
        if (isConnected()) return true
        // Without stored credentials, no connection is tried.
        val user = userId ?: return false
        val password = token ?: return false
        return try {
            val host = ServerConfig.socketHost
            val config = XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(user, password)
                .setXmppDomain(host)
                .setHostAddress(InetAddress.getByName(host))
                .setPort(ServerConfig.port)
                .setResource("app")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build()
            val conn = XMPPTCPConnection(config)
            // invitations go to the room manager, whose listener joins the room as the database's rooms are joined
            conn.addAsyncStanzaListener({ if (MUCUser.from(it)?.invite == null) listener.onMessage(it as XmppMessage) }, StanzaTypeFilter.MESSAGE)
            MultiUserChatManager.getInstanceFor(conn).addInvitationListener { _, room, _, _, _, _, _ ->
                worker.execute { join(room.room.localpart.toString()) }
            }
            conn.connect().login()
            // connection is set only after login succeeds, so isConnected stays false after a
            // failed attempt.
            connection = conn
            // Rejoins every group conversation, since rooms was cleared on disconnect or never
            // filled.
            app.database.conversationDao().getAllGroups().forEach { join(it.conversationId) }
            // Resends the outbox, with each stanza built again without keys or an encryption
            // version. The signIn inside send returns at once because connection is now set.
            app.ackMessageRepository.pending().forEach { send(it.message, it.message.xmppMessage(null, null, null)) }
            true
        } catch (e: Exception) {
            AppLogger.e(TAG, "signIn", e)
            // A failure leaves connection as it was and returns false.
            false
        }
    }

    private fun room(roomId: String): MultiUserChat? = connection?.let {
        MultiUserChatManager.getInstanceFor(it)
            .getMultiUserChat(JidCreate.entityBareFrom("$roomId@conference.${ChatListener.conferenceDomain}"))
    }

    private fun join(roomId: String): MultiUserChat? = try {
        room(roomId)?.also {
            // createOrJoin returns a handle only when it created the room, and makeInstant then
            // accepts the default room configuration.
            it.createOrJoin(Resourcepart.from(userId))?.makeInstant()
            rooms[roomId] = System.currentTimeMillis()
        }
    } catch (e: MultiUserChatException.MucAlreadyJoinedException) {
        room(roomId)
    } catch (e: Exception) {
        AppLogger.e(TAG, "join $roomId", e)
        // Other failures return null, which createRoom and startCall report as not connected.
        null
    }

    companion object {
        private const val TAG = "XMPPTransportProvider"

        @Volatile
        private var instance: XMPPTransportProvider? = null

        /**
         * The arguments of the first call are kept; later ones are ignored.
         */
        @Synchronized
        fun getInstance(app: WCApplication, executors: AppExecutors?): ChatSession =
            instance ?: XMPPTransportProvider(app, executors).also { instance = it }
    }
}
