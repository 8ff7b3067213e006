/*
 * Exercises the conversation screen, the media viewer it opens and the contact info screen against
 * the app's Room database under Robolectric. Before each test the user signs up as "100", and
 * contacts 200 to 600 and the conversation "100_200" with Bob are seeded. The message helper
 * builds each message and stores it at once, and screen builds ConversationActivity with the
 * extras it is opened with. Database work goes through io, and UI checks poll with waitFor because
 * lists and fragments fill asynchronously.
 */
package io.tallatix.app.ui.messages

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import io.tallatix.app.R
import io.tallatix.app.WCApplication
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.DeviceContact
import io.tallatix.app.db.entity.Message
import io.tallatix.app.ui.contact
import io.tallatix.app.ui.contactInfo.ContactInfoActivity
import io.tallatix.app.ui.findList
import io.tallatix.app.ui.forgetSingletons
import io.tallatix.app.ui.picasso
import io.tallatix.app.ui.signUp
import io.tallatix.app.ui.mediaViewer.MediaViewer
import io.tallatix.app.ui.waitFor
import io.tallatix.app.contactsync.Servers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ConversationScreensTest {
    private val app = RuntimeEnvironment.getApplication() as WCApplication
    private val db = app.database
    /**
     * The id joins the self id and Bob's id; the forward to Cy later lands in "100_300" in the
     * same form.
     */
    private val chat = "100_200"

    /** Room refuses the main thread: the test's own reads and writes go through another one. */
    private fun <T> io(work: () -> T): T = Executors.newSingleThreadExecutor().submit<T>(work).get()

    companion object {
        @BeforeClass @JvmStatic fun start() { System.setProperty("tallatix.apiUrl", Servers.url) }
    }

    /** The user signs up (self "100"); the other contacts and the chat with Bob are as a sync and a first message leave them. */
    @Before
    fun seed() {
        picasso()
        signUp("Me", "100")
        io {
            db.contactDao().insert(contact("200", "Bob", true), contact("300", "Cy", true), contact("400", "Di", true), contact("500", "Ed", true), contact("600", "Flo", true))
            db.conversationDao().insert(Conversation().apply { conversationId = chat; participantId = "200"; participantName = "Bob" })
        }
    }

    @After
    fun forget() = forgetSingletons()

    /**
     * Every message sits in the chat with Bob, and out picks Me ("100") or Bob ("200") as sender.
     * The more block runs last, so it can override these defaults, as ackStatus = "SENT" does for
     * the audio message.
     */
    private fun message(id: String, type: String, out: Boolean, time: Long, more: Message.() -> Unit = {}) = Message().apply {
        messageId = id; messageType = type; conversationId = chat; participantId = "200"; senderId = if (out) "100" else "200"
        senderName = if (out) "Me" else "Bob"; timestampMilli = time; receivedTimestamp = time; isShouldBeDisplayed = true
        ackStatus = "READ"; isHandled = true; more()
    }.also { io { db.messageDao().insertMessage(it) } }

    /**
     * open returns the activity; screen keeps the controller so a test can recreate it.
     */
    private fun open(conversation: String = chat) = screen(conversation).get()

    private fun screen(conversation: String = chat) = Robolectric.buildActivity(ConversationActivity::class.java,
        Intent(app, ConversationActivity::class.java).putExtra("INTENT_CONVERSATION_ID", conversation).putExtra("INTENT_PARTICIPANT_ID", "200")
            .putExtra("INTENT_PARTICIPANT_NAME", "Bob").putExtra("INTENT_SELF_ID", "100")
            .putExtra("INTENT_PARTICIPANT_CONTACT_OBJ", contact("200", "Bob", true).toJson())).setup()

    /**
     * Waits until exactly count children are laid out, then returns their holders in child order.
     */
    private fun ConversationActivity.rows(count: Int): List<RecyclerView.ViewHolder> {
        val list = findViewById<RecyclerView>(R.id.messagesList)
        waitFor { list.childCount == count }
        return (0 until count).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    /**
     * The latest dialog Robolectric recorded; the cast fails if it is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun conversationShowsEachTypeThroughItsHolderAndRefusesATooLongText() {
        message("1", "EVENT", false, 1) { eventCode = "MISSED_VOICE_CALL"; messageText = "Missed call" }
        message("2", "CONTACT", false, 2) { deviceContact = DeviceContact("Ann", null, phones = emptyList()) }
        message("3", "CONTACT", true, 3) { deviceContact = DeviceContact("Cy", "Doe", phones = emptyList()) }
        message("7", "CONTACT", true, 8) // no contact in it
        message("4", "SPEECHABLE", false, 4) { messageText = "Bonjour"; messageLanguage = "fr"; transcript = true }
        message("5", "AUDIO", true, 5) { durationMili = 3000; ackStatus = "SENT" }
        message("6", "LOCATION", true, 6)
        val activity = open()
        // Seven rows give six holder classes: the two outgoing contact cards share one class, so
        // associateBy keeps only one of them as that key's row.
        val all = activity.rows(7)
        val rows = all.associateBy { it::class.java }
        assertEquals(setOf(CustomInfoTextMessageViewHolder::class.java, CustomIncomingShareMessageViewHolder::class.java,
            CustomOutcomingShareMessageViewHolder::class.java, CustomIncomingSpeechableMessageViewHolder::class.java,
            CustomOutcomingAudioMessageViewHolder::class.java, CustomOutcomingLocationMessageViewHolder::class.java), rows.keys)
        // Reads a TextView from the one row of a holder class; getValue throws if no row has that
        // class.
        fun text(holder: Class<out RecyclerView.ViewHolder>, id: Int) = rows.getValue(holder).itemView.findViewById<TextView>(id).text.toString()
        assertEquals("Missed call", text(CustomInfoTextMessageViewHolder::class.java, R.id.messageText))
        assertEquals("Ann", text(CustomIncomingShareMessageViewHolder::class.java, R.id.messageText))
        // a card's message or invite button with no phone, or no contact at all, does nothing
        all.forEach { it.itemView.findViewById<View>(R.id.send_contact_msg_tv)?.performClick() }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals("Cy Doe", text(CustomOutcomingShareMessageViewHolder::class.java, R.id.messageText))
        assertEquals("Bonjour", text(CustomIncomingSpeechableMessageViewHolder::class.java, R.id.transcript_tv))
        assertEquals(View.VISIBLE, rows.getValue(CustomOutcomingAudioMessageViewHolder::class.java).itemView.findViewById<View>(R.id.forwardIV).visibility)

        val composer = activity.findViewById<EditText>(R.id.message_et)
        // 2251 characters: the send must leave an error on the composer.
        composer.setText("x".repeat(2251))
        activity.findViewById<View>(R.id.send_ib).performClick()
        assertNotNull(composer.error)
    }

    @Test
    fun mediaViewerSwipesDeletesForwardsSavesAndShares() {
        // Writes a real 8x8 JPEG so the received image has bytes to decode at a plain path.
        val file = File(app.filesDir, "a.jpg").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        message("a", "IMAGE", false, 1) { mediaUrl = file.path }
        // No file exists at this url; for the sent image, the url is what sharing uses.
        message("b", "IMAGE", true, 2) { mediaUrl = "file:///b.jpg" }
        val screen = screen()
        var activity = screen.get()
        activity.rows(2)
        val list = activity.findViewById<RecyclerView>(R.id.messagesList)
        // The viewer opens on Bob's received image, as the owner name below shows; page 0 is Me's
        // sent image "b".
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.messageClickArea).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is MediaViewer } }
        val pager = activity.findViewById<ViewPager>(R.id.mediaViewPager)
        // Two pages, one for each image message in the chat.
        waitFor { pager.adapter?.count == 2 }
        // the received image (a plain file path) decodes and shows
        waitFor { (0 until pager.childCount).any { pager.getChildAt(it).findViewById<ImageView>(R.id.imageV).drawable is BitmapDrawable } }
        assertEquals("Bob", activity.findViewById<TextView>(R.id.imageOwnerNameTV).text.toString())
        pager.currentItem = 0
        // Page 0 is the sent image, so its owner shows as the "you" string.
        assertEquals(app.getString(R.string.you), activity.findViewById<TextView>(R.id.imageOwnerNameTV).text.toString())
        activity.findViewById<View>(R.id.saveIV).performClick()
        // Saving shows up as an insert into the external images table, seen through the shadow
        // content resolver.
        waitFor { shadowOf(app.contentResolver).insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI } }
        activity.findViewById<View>(R.id.shareIV).performClick()
        // The share goes through a chooser whose wrapped intent carries the image's url as text.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("file:///b.jpg", share.getStringExtra(Intent.EXTRA_TEXT))
        // turned, the viewer keeps the page, and its message is the one deleted
        activity = screen.recreate().get()
        waitFor { activity.findViewById<ViewPager>(R.id.mediaViewPager)?.adapter?.count == 2 }
        activity.findViewById<View>(R.id.deleteIV).performClick()
        // The delete counts as done once "b" can no longer be read from the database.
        waitFor { io { db.messageDao().getMessageById("b") } == null }

        // In this viewer prevIV opens the forward picker dialog.
        activity.findViewById<View>(R.id.prevIV).performClick()
        val picker = findList(dialog().window!!.decorView)
        waitFor { picker.adapter!!.itemCount == 10 } // Bob, Cy, Di, Ed, Flo under a header each; Me is left out
        // Lays the picker out at 400 by 2000 px so every one of its ten positions has a holder to
        // find.
        picker.measure(0, 0); picker.layout(0, 0, 400, 2000)
        (0 until picker.adapter!!.itemCount).map { picker.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.contact_name_tv)?.text == "Cy" }.performClick()
        // Confirming the dialog forwards the shown message to Cy.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The forward is stored as an unsent message in "100_300"; the wait ends when it appears.
        waitFor { io { db.messageDao().getUnsentMessages("100") }.any { it.conversationId == "100_300" } }
        // single() also checks that this forward is the only unsent message.
        assertTrue(io { db.messageDao().getUnsentMessages("100") }.single().isForward)
    }

    @Test
    fun contactInfoShowsTheContactAndItsMediaGridOpensTheViewer() {
        message("i", "IMAGE", false, 1) { mediaThumbnailUrl = "file:///i.jpg" }
        message("v", "VIDEO", true, 2) { mediaThumbnailUrl = "file:///v.jpg"; mediaUrl = "file:///v.mp4"; durationMili = 5000 }
        // Two media messages and one text message; the grid must show only the two media ones.
        message("t", "TEXT", true, 3) { messageText = "not media" }
        val activity = Robolectric.buildActivity(ContactInfoActivity::class.java, ContactInfoActivity.newIntent(app, "200")).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.contact_name_tv).text == "Bob" }
        // Bob's phone shows as his id with a plus, "+200".
        assertEquals("+200", activity.findViewById<TextView>(R.id.contact_phone_ltv).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.contact_phone_ltv).paintFlags and Paint.ANTI_ALIAS_FLAG != 0)
        val grid = activity.findViewById<RecyclerView>(R.id.media_rv)
        // Waits for both the adapter count and the laid-out children, so position 0 has a holder
        // to click.
        waitFor { grid.adapter?.itemCount == 2 && grid.childCount == 2 }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is MediaViewer } }
    }
}
