package io.tallatix.app.transport

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.tallatix.app.R
import io.tallatix.app.WCApplication
import io.tallatix.app.broadcastsReceivers.CallsBroadcastReceiver
import io.tallatix.app.chat.xmppMessage
import io.tallatix.app.contactsync.AppRepository
import io.tallatix.app.contactsync.ContactSyncManager
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.Message
import io.tallatix.app.logs.FileTree
import io.tallatix.app.managers.MessagesSender
import io.tallatix.app.services.WCService
import io.tallatix.app.ui.MainActivity
import io.tallatix.app.ui.contact.NewGroupActivity
import io.tallatix.app.ui.findList
import io.tallatix.app.ui.forget
import io.tallatix.app.ui.forgetSession
import io.tallatix.app.ui.messages.ConversationActivity
import io.tallatix.app.ui.mediaViewer.MediaViewer
import io.tallatix.app.ui.messages.storePending
import io.tallatix.app.ui.picasso
import io.tallatix.app.ui.row
import io.tallatix.app.ui.search
import io.tallatix.app.ui.signUp
import io.tallatix.app.ui.started
import io.tallatix.app.ui.waitFor
import io.tallatix.app.workers.SendCallMessageWorker
import io.tallatix.stubs.PhoneBookProvider
import io.tallatix.stubs.server.ApiServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.Socket
import java.net.URL
import java.security.KeyPairGenerator
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jivesoftware.smackx.muc.packet.MUCUser
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Resourcepart
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.jivesoftware.smack.packet.Message as XmppMessage

/** The messaging jobs against prosody (127.0.0.1:5222) and the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // the lists' rows all laid out
class ChatJobsTest {

    companion object {
        private val api = ApiServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic
        fun servers() {
            if (runCatching { Socket("127.0.0.1", 5222).close() }.isFailure)
                assertEquals(0, ProcessBuilder("stubs/start-servers.sh").inheritIO().start().waitFor())
            url = api.start(0)
            System.setProperty("tallatix.apiUrl", url)
            System.setProperty("tallatix.xmppHost", "127.0.0.1")
        }

        @AfterClass @JvmStatic
        fun stop() = api.stop()
    }

    /** The host's part: the manifest's providers (process lifecycle, WorkManager), which Robolectric doesn't create; a fresh session. */
    @Before
    fun providers() {
        // Robolectric builds a new application for every test, so these providers are set up again
        // each time.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // the process-wide session (made by earlier classes too) keeps its app's preferences and database
        forgetSession()
        // and the repositories, which keep the earlier test's application (its content resolver)
        forget(AppRepository::class.java, ContactSyncManager::class.java)
        // the tests share one database (MessagesSender keeps the first): no earlier test's user is the self user, nor its outbox
        bg { listOf("user_table", "xmppack_table").forEach { db.openHelper.writableDatabase.execSQL("DELETE FROM $it") } }
    }

    /**
     * A peer account holds its user id, its connection, and the message stanzas its listener
     * keeps.
     */
    private class Peer(val id: String, val conn: XMPPTCPConnection, val inbox: LinkedBlockingQueue<XmppMessage>) {
        /**
         * Waits up to 20 s for the next kept stanza and parses its body as an app Message; on a
         * timeout the !! throws.
         */
        fun next(): Message = Message.fromJson(inbox.poll(20, TimeUnit.SECONDS)!!.body)
        /**
         * Returns the multi-user chat with this id on the server's conference domain.
         */
        fun room(id: String) = MultiUserChatManager.getInstanceFor(conn).getMultiUserChat(JidCreate.entityBareFrom("$id@conference.127.0.0.1"))
    }

    /**
     * These are getters and are read anew on each access, since each test has a new application;
     * db is that application's database.
     */
    private val app get() = RuntimeEnvironment.getApplication() as WCApplication
    private val prefs get() = WCSharedPreferences.getInstance(app)
    private val db get() = app.database

    /**
     * Registers an account on the API with a POST of name and phone and returns the JSON answer,
     * which carries user_id and token. The default phone is the current nanoTime, so every call
     * uses a different number.
     */
    private fun register(name: String, phone: String = "${System.nanoTime()}"): JSONObject {
        val c = URL(url + "register").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(JSONObject().put("name", name).put("phone", phone).toString().toByteArray()) }
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    /** Signs a new user in and starts the service, which connects the session. */
    private fun signIn(): String {
        // The account's id and token are stored in preferences before the service is started, and
        // the service connects with them; await returns once the transport reports connected.
        val me = register("Ann")
        prefs.userId = me.getString("user_id")
        prefs.token = me.getString("token")
        Robolectric.buildService(WCService::class.java).create().startCommand(0, 1)
        await { app.xmppTransportProvider.isConnected().takeIf { it } }
        return prefs.userId
    }

    private fun peer(name: String = "Bob", phone: String = "${System.nanoTime()}"): Peer {
        val p = register(name, phone)
        // A plain client that logs in with the peer's id and token, without TLS, on the server the
        // app uses.
        val conn = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
            .setUsernameAndPassword(p.getString("user_id"), p.getString("token")).setXmppDomain("127.0.0.1")
            .setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
            .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build())
        val inbox = LinkedBlockingQueue<XmppMessage>()
        // content only, and none kept offline for this account by an earlier test or run (those carry a delay), nor invitations
        conn.addAsyncStanzaListener({ if ((it as XmppMessage).body != null && !it.hasExtension("delay", "urn:xmpp:delay") &&
            MUCUser.from(it)?.invite == null) inbox.add(it) }, StanzaTypeFilter.MESSAGE)
        // a room it is invited to is joined under its user id
        MultiUserChatManager.getInstanceFor(conn).addInvitationListener { _, room, _, _, _, _, _ -> room.join(Resourcepart.from(p.getString("user_id"))) }
        // Both listeners are added before connecting, so nothing the server delivers at login is
        // missed.
        conn.connect().login()
        return Peer(p.getString("user_id"), conn, inbox)
    }

    /**
     * Runs work on a new thread and waits for it, rethrowing its failure here, so database and
     * network calls stay off the test's main thread.
     */
    private fun <T> bg(work: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(work) }.join()
        return result!!.getOrThrow()
    }

    /**
     * Polls check every 50 ms for up to 20 s, idling the main looper before each try so that
     * posted UI and LiveData work runs. It returns the first non-null result or fails with "timed
     * out"; Boolean checks turn false into null with takeIf.
     */
    private fun <T : Any> await(check: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            bg(check)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The contact rows and conversation that messages between the two refer to. */
    private fun seed(me: String, other: String) = bg {
        // Inserts both contacts and the one-to-one conversation, whose id is built from the other
        // user and then me; message(me, other) builds the same id.
        db.contactDao().insert(Contact().apply { contactId = me }, Contact().apply { contactId = other })
        db.conversationDao().insert(Conversation().apply { conversationId = Conversation.getConversationId(other, me); participantId = other })
    }

    /**
     * Builds a pending message of the given type, TEXT by default, from one user to another, with
     * a random id and the current time. Its conversation id is getConversationId(to, from), so
     * message(me, bob) falls into the conversation that seed(me, bob) made.
     */
    private fun message(from: String, to: String, type: String = "TEXT", text: String = "hello") = Message().apply {
        messageId = UUID.randomUUID().toString()
        messageType = type
        senderId = from
        participantId = to
        conversationId = Conversation.getConversationId(to, from)
        messageText = text
        ackStatus = "PENDING"
        timestampMilli = System.currentTimeMillis()
    }

    @Test
    fun appStartsAndStartsTheServiceWhenAUserExists() {
        val me = signIn()
        // Writes a user row for the signed-in id, the case the test name covers.
        bg { db.openHelper.writableDatabase.execSQL("INSERT OR REPLACE INTO user_table (userId, birthdate, lastUpdateDate, discoverable) VALUES (?, 0, 0, 0)", arrayOf(me)) }
        // Setting up any activity brings the process to the foreground. The log must then record
        // onAppForegrounded, and a WCService start must follow.
        Robolectric.buildActivity(Activity::class.java).setup()
        val log = File(FileTree.getLogDirectory(app), "SiteSurvey.log")
        await { log.takeIf { it.exists() && it.readText().contains("onAppForegrounded") } }
        // nextStartedService removes each intent it returns, so await keeps asking until one
        // appears.
        assertEquals(WCService::class.java.name, await { shadowOf(app).nextStartedService }.component!!.className)
    }

    /** A new user of the phone book's contacts: signed up, the service it started connected; the main screen's contacts tab. */
    private fun newUser(): MainActivity {
        // Registers the phone book provider under the contacts authority, so contact sync reads
        // its cards.
        Robolectric.setupContentProvider(PhoneBookProvider::class.java, "com.android.contacts")
        picasso()
        // signUp gives the intent MainActivity starts with; the WCService start that follows is
        // then looked for among the started services.
        val main = Robolectric.buildActivity(MainActivity::class.java, signUp("Zoe K", "+44 7700 900123")).setup().get()
        val start = await { shadowOf(app).nextStartedService?.takeIf { it.component?.className == WCService::class.java.name } }
        // Robolectric only records a started service, so the service is built and run here with
        // that intent before the test waits for the connection.
        Robolectric.buildService(WCService::class.java, start).create().startCommand(0, 1)
        await { app.xmppTransportProvider.isConnected().takeIf { it } }
        main.findViewById<View>(R.id.tab_contacts_b).performClick()
        return main
    }

    /** The laid-out row whose name starts with [name]. */
    private fun RecyclerView.row(name: String): View {
        // Looks only at the rows laid out now, matching the start of the contact name; waitFor
        // keeps trying until a match exists.
        fun find() = rows.firstOrNull { it.findViewById<TextView>(R.id.contact_name_tv)?.text?.startsWith(name) == true }
        waitFor { find() != null }
        return find()!!
    }

    /** The laid-out rows. */
    private val RecyclerView.rows get() = (0 until childCount).map { getChildAt(it) }

    /** Whether a message row shows [text] as its words. */
    private fun RecyclerView.shows(text: String) = rows.any { it.findViewById<TextView>(R.id.transcript_tv)?.run { isShown && this.text == text } == true }

    private fun ConversationActivity.send(text: String) {
        findViewById<EditText>(R.id.message_et).setText(text)
        findViewById<View>(R.id.send_ib).performClick()
    }

    /** Long-presses the chat's first row and picks the action at [index] (reply, forward, delete, info). */
    private fun ConversationActivity.action(index: Int) {
        // Waits for at least one row, long-presses its click area, and picks the item at index in
        // the dialog that opens.
        val list = findViewById<RecyclerView>(R.id.messagesList)
        waitFor { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.messageClickArea).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
    }

    @Test
    fun aNewUserIsConnectedAfterSignUpAndTextTypedInANewChatReachesTheContact() {
        // Carla's number matches one of the phone book's cards, so after sign-up she shows up in
        // the contacts list.
        val carla = peer("Carla", "+34 612 345 678") // a card of the phone book
        val main = newUser()
        main.findViewById<RecyclerView>(R.id.contacts_rv).row("Carla").performClick()
        // started(main) returns the intent the row click started, which opens the chat with Carla.
        Robolectric.buildActivity(ConversationActivity::class.java, started(main)).setup().get().send("Hola Carla, que tal?")
        val got = carla.next()
        assertEquals("Hola Carla, que tal?", got.messageText)
        // The stored copy must reach SENT after Carla has received it.
        await { db.messageDao().getMessageById(got.messageId)?.takeIf { it.ackStatus == "SENT" } }
        carla.conn.disconnect()
    }

    @Test
    fun aContactsTextsAndPictureShowInTheOpenChatAndItsDisappearingTextGoes() {
        val carla = peer("Carla", "+34 612 345 678")
        val main = newUser()
        main.findViewById<RecyclerView>(R.id.contacts_rv).row("Carla").performClick()
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, started(main)).setup().get()
        val me = prefs.userId
        // A 4x4 red PNG in the app's files; the picture message points both its thumbnail URL and
        // its media URL at it.
        val png = File(app.filesDir, "beach.png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = listOf("Hola Zoe", "Mira la foto").map { message(carla.id, me, text = it) }
        val picture = message(carla.id, me, "IMAGE", "").apply { mediaThumbnailUrl = "file://${png.path}"; mediaUrl = mediaThumbnailUrl }
        // A lifespan of 2 seconds makes this text a disappearing one.
        val brief = message(carla.id, me, text = "Se borra").apply { lifespanSeconds = 2 }
        // as a plain client sends them, without the app's own display fields
        (texts + picture + brief).forEach { carla.conn.sendStanza(it.xmppMessage(null, null, null).apply { body = JSONObject(body).apply { remove("transcript") }.toString() }) }
        val list = chat.findViewById<RecyclerView>(R.id.messagesList)
        // All the texts must show as the words of some row.
        waitFor { texts.all { list.shows(it.messageText) } }
        // The picture counts as shown once some row's image holds a bitmap whose pixel at (1, 1)
        // is red.
        waitFor { list.rows.any { ((it.findViewById<ImageView>(R.id.image)?.drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1)) == Color.RED } }
        // read with the chat open, the disappearing text plays its delete animation, then leaves; the others stay
        waitFor { bg { db.messageDao().getMessageById(brief.messageId)?.fireDeleteAnimation } == true }
        waitFor { bg { db.messageDao().getMessageById(brief.messageId) } == null && !list.shows("Se borra") }
        assertTrue(texts.all { list.shows(it.messageText) } && bg { db.messageDao().getMessageById(picture.messageId) } != null)
        // Tapping the picture's row must open the MediaViewer fragment.
        list.rows.first { it.findViewById<ImageView>(R.id.image) != null }.findViewById<View>(R.id.messageClickArea).performClick()
        waitFor { chat.supportFragmentManager.fragments.any { it is MediaViewer } }
        carla.conn.disconnect()
    }

    @Test
    fun aNewGroupsMessageReachesItsMembersTheirAcksShowInItsInfoAndItForwardsToAContact() {
        val bob = peer("Bob", "+49 151 23456789")
        val alice = peer("Alice", "+33 6 12 34 56 78")
        val main = newUser()
        val contacts = main.findViewById<RecyclerView>(R.id.contacts_rv)
        contacts.row("Bob") // synced
        contacts.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // "new group"
        val picker = Robolectric.buildActivity(NewGroupActivity::class.java, started(main)).setup().get()
        picker.findViewById<RecyclerView>(R.id.group_contacts_rv).row("Alice").performClick()
        picker.findViewById<RecyclerView>(R.id.group_contacts_rv).row("Bob").performClick()
        picker.findViewById<EditText>(R.id.group_name_et).setText("Trip planning")
        picker.findViewById<View>(R.id.create_group_b).performClick()
        // The intent the picker started carries the new room's id as its conversation id.
        val open = started(picker)
        val room = open.getStringExtra("INTENT_CONVERSATION_ID")!!
        // the app made the room and invited both, who joined
        await { listOf(alice, bob).all { it.room(room).isJoined }.takeIf { it } }
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, open).setup().get()
        chat.send("Who brings the map?")
        val got = bob.next()
        // Bob gets the text with the room as its groupId, and Alice gets the same message id.
        assertEquals(listOf("Who brings the map?", room), listOf(got.messageText, got.groupId))
        assertEquals(got.messageId, alice.next().messageId)
        await { db.messageDao().getMessageById(got.messageId)?.takeIf { it.ackStatus == "SENT" } }
        // Bob acks READ and Alice acks RECEIVED, each ack built by ackFor and sent as a plain
        // client would send it.
        bob.conn.sendStanza(ChatListener.ackFor(got, "READ", bob.id).xmppMessage(null, null, null))
        alice.conn.sendStanza(ChatListener.ackFor(got, "RECEIVED", alice.id).xmppMessage(null, null, null))
        // Both members' statuses are stored for the message, and no pending ack keyed by its id is
        // left afterwards.
        await { db.groupMemberDao().getAckStatuses(got.messageId).takeIf { it.size == 2 } }
        assertTrue(bg { app.ackMessageRepository.pending() }.none { it.stanzaID == got.messageId })

        // Item 3 opens the message info, which must list one member as read and one as delivered,
        // with the remaining line showing 1.
        chat.action(3)
        waitFor { chat.findViewById<RecyclerView>(R.id.readRV)?.adapter?.itemCount == 1 }
        assertEquals(1, chat.findViewById<RecyclerView>(R.id.deliveredRV).adapter!!.itemCount)
        assertEquals(app.getString(R.string.remaining, "1"), chat.findViewById<TextView>(R.id.remainReadTV).text.toString())
        // No line of the log file may contain onMessage.
        assertTrue(File(FileTree.getLogDirectory(app), "SiteSurvey.log").readText().lines().none { "onMessage" in it })

        // Item 1 forwards the message: Alice is picked in the contact dialog and the positive
        // button confirms.
        chat.action(1)
        findList((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).row("Alice").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle() // the dialog's button handler
        val forwarded = alice.next()
        // The forward reaches Alice as a message flagged isForward, with the same text and no
        // groupId.
        assertTrue(forwarded.isForward && forwarded.messageText == "Who brings the map?" && forwarded.groupId == null)
        bob.conn.disconnect()
        alice.conn.disconnect()
    }

    @Test
    fun aContactsGroupReachesTheNewUserByInvitationAndItsMessageShowsAndIsAcked() {
        val carla = peer("Carla", "+34 612 345 678")
        val main = newUser()
        // Carla makes a fresh room, made instant so it needs no configuration, and invites the
        // app's user by bare JID.
        val room = carla.room(UUID.randomUUID().toString())
        room.create(Resourcepart.from(carla.id)).makeInstant()
        room.invite(JidCreate.entityBareFrom("${prefs.userId}@127.0.0.1"), null)
        // Two occupants means the app accepted the invitation and joined the room.
        await { room.occupants.takeIf { it.size == 2 } } // the app joined
        // The message carries the room as both conversation id and group id, along with the group
        // name the search uses later.
        val hello = message(carla.id, prefs.userId, text = "Next book?").apply {
            conversationId = room.room.localpart.toString(); groupId = conversationId; groupName = "Book club"; senderName = "Carla"
        }
        carla.conn.sendStanza(hello.xmppMessage(null, null, null))
        val ack = generateSequence { carla.next() }.first { it.isAck } // after the room's copy of her own message
        // The ack Carla receives is RECEIVED and names hello's id.
        assertEquals(listOf("RECEIVED", hello.messageId), listOf(ack.ackStatus, ack.messageId))
        // the group is found by its name and holds the message
        main.findViewById<View>(R.id.tab_calls_b).performClick()
        search(main, "Book club").row(1).performClick()
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, started(main)).setup().get()
        waitFor { chat.findViewById<RecyclerView>(R.id.messagesList).shows("Next book?") }
        carla.conn.disconnect()
    }

    @Test
    fun pendingTextReachesThePeerThroughProsodyAndIsHandled() {
        val me = signIn()
        val bob = peer()
        seed(me, bob.id)
        val m = message(me, bob.id)
        // The message is only inserted into the database as pending; it must reach Bob and then be
        // stored as handled and SENT.
        bg { db.messageDao().insertMessage(m) }
        assertEquals("hello", bob.next().messageText)
        await { db.messageDao().getMessageById(m.messageId).takeIf { it.isHandled && it.ackStatus == "SENT" } }
        bob.conn.disconnect()
    }

    @Test
    fun aTextTheSessionCannotSignInForDoesNotHoldBackTheNext() {
        val me = signIn()
        val bob = peer()
        seed(me, bob.id)
        // the sender's session (the process's first) is refused by the server; each probe runs after the session's earlier work
        val session = MessagesSender::class.java.getDeclaredField("chatClient").apply { isAccessible = true }.get(null) as ChatSession
        val request = MessagesSender::class.java.getDeclaredField("pendingRequestId").apply { isAccessible = true }
        // probe starts a call for "none" and returns the Boolean the session passes to the
        // callback, or null after 20 s.
        val probe = { LinkedBlockingQueue<Boolean>().also { q -> session.startCall("none", null) { q.add(it) } }.poll(20, TimeUnit.SECONDS) }
        // With a wrong token, the probe must answer false.
        session.updateSession(me, "wrong")
        assertEquals(false, probe())
        // A change in pendingRequestId shows the sender has taken up the "lost" text; the second
        // probe, which runs after that attempt, must still answer false.
        val before = request.get(null)
        bg { db.messageDao().insertMessage(message(me, bob.id, text = "lost")) }
        await { request.get(null).takeIf { it != before } }
        assertEquals(false, probe())
        // With the real token back, "hello" must be the first text Bob receives, so "lost" never
        // reached him and did not hold this one back.
        session.updateSession(me, prefs.token)
        bg { db.messageDao().insertMessage(message(me, bob.id)) }
        assertEquals("hello", bob.next().messageText)
        bob.conn.disconnect()
    }

    @Test
    fun workerSendsTheCallOfferToTheApi() {
        signIn()
        // An RTC offer to 4455, serialised as the worker's input; no constraints are set on the
        // request.
        val offer = message(prefs.userId, "4455", "RTC").apply { rtcCode = "OFFER" }
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(SendCallMessageWorker::class.java)
            .setInputData(Data.Builder().putString("SEND_MESSAGE_WORKER_PARAM", offer.toJson()).build()).build())
        // The API's received/4455 endpoint lists the call offers it has got, and the first must
        // contain the offer's id.
        val box = await { JSONObject(URL(url + "received/4455").readText()).getJSONArray("call_offers").takeIf { it.length() > 0 } }
        assertTrue(box.getString(0).contains(offer.messageId))
    }

    @Test
    fun serviceActionsReachThePeer() {
        val me = signIn()
        val bob = peer()
        val conversation = Conversation.getConversationId(bob.id, me)
        // Each action is sent by starting the service with its intent; the start ids 2 and 3
        // follow signIn's 1.
        Robolectric.buildService(WCService::class.java, Intent(app, WCService::class.java).setAction("ACTION_SEND_TYPING_SIGNAL")
            .putExtra("PARTICIPANT_ID", bob.id).putExtra("CONVERSATION_ID", conversation).putExtra("IS_TYPING", true))
            .create().startCommand(0, 2)
        // Bob must receive a typing signal for this conversation.
        val typing = bob.next()
        assertTrue(typing.isTyping && typing.conversationId == conversation)
        val incoming = message(bob.id, me)
        // The incoming message is passed as Gson JSON in MESSAGES_LIST, and Bob must get an ACK
        // with status READ that names it.
        Robolectric.buildService(WCService::class.java, Intent(app, WCService::class.java).setAction("ACTION_SEND_ACK_FOR_INCOMING")
            .putExtra("MESSAGES_LIST", com.google.gson.Gson().toJson(listOf(incoming))).putExtra("ACK_STATUS", "READ"))
            .create().startCommand(0, 3)
        val ack = bob.next()
        assertEquals(listOf("ACK", "READ", incoming.messageId), listOf(ack.messageType, ack.ackStatus, ack.messageId))
        bob.conn.disconnect()
    }

    @Test
    fun encryptedMessageIsStoredReadableAckChangesStatusAndOfferRings() {
        val me = signIn()
        // A fresh 2048-bit RSA pair. The private key is stored as the user's, in Base64 without
        // line breaks, and the public key goes with the stanza Bob sends.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        prefs.privateKey = Base64.encodeToString(keys.private.encoded, Base64.NO_WRAP)
        val bob = peer()
        val secret = message(bob.id, me, text = "secret")
        // A 32-byte AES key whose bytes are 0 to 31, sent with the key version "1".
        val aes = Base64.encodeToString(ByteArray(32) { it.toByte() }, Base64.NO_WRAP)
        bob.conn.sendStanza(secret.xmppMessage(Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP), aes, "1"))
        // The stored message reads "secret", so the app decrypted it, and Bob then receives a
        // RECEIVED ack.
        assertEquals("secret", await { db.messageDao().getMessageById(secret.messageId) }.messageText)
        assertEquals("RECEIVED", bob.next().ackStatus)

        val mine = message(me, bob.id).apply { ackStatus = "SENT" }
        seed(me, bob.id)
        // storePending stores the user's own message, already SENT, under Bob's name. Bob's READ
        // ack must then move both the message and the conversation's last-message ack to READ.
        bg { storePending(db, mine, "Bob") }
        bob.conn.sendStanza(ChatListener.ackFor(mine, "READ", bob.id).xmppMessage(null, null, null))
        await { db.messageDao().getMessageById(mine.messageId).takeIf { it.ackStatus == "READ" } }
        await { db.conversationDao().getLastMessageAckStatus(mine.conversationId)?.takeIf { it == "READ" } }

        // An RTC OFFER with session s1 must post a notification with the id 2001.
        bob.conn.sendStanza(message(bob.id, me, "RTC").apply { rtcCode = "OFFER"; sessionID = "s1" }.xmppMessage(null, null, null))
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        await { shadowOf(nm).getNotification(2001) }
        bob.conn.disconnect()
    }

    @Test
    fun declineSendsRejectedAndRecordsTheCall() {
        // seed gets signIn's user id and 5566. The contact 5566 gets local data and a server row
        // with every optional field null.
        seed(signIn(), "5566")
        bg {
            db.contactDao().insertLocal("Cy", "1", "+5566", "5566", null)
            db.contactDao().insertServer("5566", "Cy", null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        }
        // Sends the receiver's cancel action for session s2 with participant 5566.
        CallsBroadcastReceiver().onReceive(app, Intent(CallsBroadcastReceiver.CANCEL_CALL_ACTION)
            .putExtra("INTENT_PARTICIPANT_ID", "5566").putExtra("INTENT_SESSION_ID", "s2"))
        // the worker waits for a network, which Robolectric never reports; its sending is the worker test's
        val work = androidx.work.impl.WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        // Reads the input of every queued work spec and parses the worker parameter back into a
        // Message, until one for session s2 appears; it must be a REJECTED message to 5566.
        val sent = await { work.allWorkSpecIds.map { Message.fromJson(work.getWorkSpec(it).input.getString("SEND_MESSAGE_WORKER_PARAM")) }
            .firstOrNull { it?.sessionID == "s2" } }
        assertEquals(listOf("REJECTED", "5566"), listOf(sent.rtcCode, sent.participantId))
        // The declined call must also be recorded under 5566.
        await { db.callDao().getCalls("5566").firstOrNull { it.sessionId == "s2" } }
    }
}
