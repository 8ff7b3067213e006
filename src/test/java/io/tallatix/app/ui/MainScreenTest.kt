/*
 * Drives the main screen's calls, search and contacts tabs and the new-group picker against a
 * small seeded database. Each test seeds the same rows through Room off the main thread, opens the
 * activity, and uses the kit's waitFor, row and started helpers to wait for lists and started
 * intents. Assertions check adapter view types, started activities' extras and the database after
 * deletes and group creation. Singletons are forgotten after each test so the next one gets a
 * fresh database.
 */
package io.tallatix.app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.R
import io.tallatix.app.ViewIds
import io.tallatix.app.WCApplication
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.Message
import io.tallatix.app.managers.SelectionState
import io.tallatix.app.ui.audioVideoCall.CallActivity
import io.tallatix.app.ui.contact.NewGroupActivity
import io.tallatix.app.ui.contact.StickyHeaderDecoration
import io.tallatix.app.ui.messages.ConversationActivity
import io.tallatix.app.ui.recentCalls.RecentCallsFragment
import io.tallatix.app.ui.search.SearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication() as WCApplication
    private val db = app.database

    @After
    fun forget() = forgetSingletons()

    /**
     * Seeds user 1 (self), contacts Anna, Andy and Bob (app users, language fr) and Zoe (not a
     * user), a missed call from Anna at time 1000, an outgoing call to Bob at 2000, and group g1
     * "Annual team" with one message from Anna.
     */
    private fun seed() = picasso().let { io {
        db.sql("INSERT INTO user_table (userId, userName, birthdate, lastUpdateDate, discoverable) VALUES ('1', 'Me', 0, 0, 1)")
        WCSharedPreferences.getInstance(app).userId = "1"
        db.contactDao().insert(contact("2", "Anna", true), contact("3", "Andy", true), contact("4", "Bob", true), contact("5", "Zoe", false))
        db.callDao().insert(Call("s1", "2", "Anna", "", "fr", true, "CALL_MISSED", 1000, 0))
        db.callDao().insert(Call("s2", "4", "Bob", "", "fr", false, "CALL_OUTGOING", 2000, 0))
        db.conversationDao().insert(Conversation().apply { conversationId = "g1"; isGroup = true; groupName = "Annual team" })
        db.messageDao().insertMessages(listOf(Message().apply {
            messageId = "m1"; messageType = "TEXT"; conversationId = "g1"; senderId = "2"; messageText = "see you anna"
            timestampMilli = 5; isShouldBeDisplayed = true; conversationName = "Annual team"
        }))
    } }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Accepts the most recent AlertDialog, as the delete actions ask for confirmation.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    @Test
    fun recentCallsCallBackSelectDeleteAndDeleteAll() {
        seed()
        val main = main()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.calls_container) as RecentCallsFragment
        val menu = callsMenu(main)
        val list = main.findViewById<RecyclerView>(R.id.dialogsList)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_frame_fl).visibility)

        // The newer call, Bob's at 2000, is row 0; tapping the row starts an audio call, and
        // Anna's camera button in row 1 starts a video one.
        list.row(0).performClick()
        val call = started(main)
        assertEquals(CallActivity::class.java.name, call.component!!.className)
        assertEquals("Bob" to false, call.getStringExtra("INTENT_PARTICIPANT_NAME") to call.getBooleanExtra("INTENT_IS_VIDEO_CALL", true))
        list.row(1).findViewById<View>(R.id.camera_ib).performClick()
        assertTrue(started(main).getBooleanExtra("INTENT_IS_VIDEO_CALL", false))

        // A long click starts selection; with one call selected the trash action shows, and
        // confirming deletes only Bob's call.
        list.row(0).performLongClick()
        assertEquals(1, SelectionState.getCallCount())
        assertTrue(menu.findItem(R.id.action_trash).isVisible)
        menu.performIdentifierAction(R.id.action_trash, 0)
        confirm()
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Anna"), io { db.callDao().getCalls("2") + db.callDao().getCalls("4") }.map { it.participantName })

        // Calls the fragment directly with the delete-all item; once confirmed the list empties
        // and the empty frame shows.
        fragment.onOptionsItemSelected(menu.findItem(R.id.action_delete_all))
        confirm()
        waitFor { list.adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.empty_frame_fl).visibility)
    }

    @Test
    fun searchFindsGroupsCallsContactsAndMessagesAndOpensTheMessage() {
        seed()
        val main = main()
        // "ann" matches the group name, Anna's call and contact and the message text, but not Andy
        // or Bob, so four results each under a header give eight rows.
        val results = search(main, "ann")
        waitFor { (results.adapter?.itemCount ?: 0) >= 6 }
        // headers (0) before groups (1), calls (2), contacts (3) and messages (4)
        assertEquals(listOf(0, 1, 0, 2, 0, 3, 0, 4), (0 until results.adapter!!.itemCount).map { results.adapter!!.getItemViewType(it) })
        // a new view of the search (detached, then attached) shows the results in its own list
        val fragment = main.supportFragmentManager.fragments.single { it is SearchFragment }
        // Detaching and attaching the fragment rebuilds its view, so the lookup below finds a new
        // RecyclerView that must refill to the same count.
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val again = main.findViewById<RecyclerView>(ViewIds.searchRecyclerView)
        waitFor { again.adapter?.itemCount == results.adapter!!.itemCount }
        // Row 7 is the message result; opening it passes the conversation id and the message id as
        // the scroll target.
        again.row(7).performClick()
        val chat = started(main)
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        assertEquals("g1" to "m1", chat.getStringExtra("INTENT_CONVERSATION_ID") to chat.getStringExtra("INTENT_SCROLL_TO_POSITION"))
    }

    @Test
    fun contactsTabSectionsStickyHeaderFilterAndActions() {
        seed()
        val main = main()
        main.findViewById<View>(R.id.tab_contacts_b).performClick()
        val list = main.findViewById<RecyclerView>(R.id.contacts_rv)
        val adapter = main.contactsAdapter
        // new contact, new group, invite friends, A, Andy, Anna, B, Bob, Other, Zoe
        waitFor { adapter.itemCount == 10 }
        // Types: 1 new contact, 2 new group, 3 invite friends, 4 section header, 5 contact; Zoe
        // sits under "Other" as the one contact without server data.
        assertEquals(listOf(1, 2, 3, 4, 5, 5, 4, 5, 4, 5), (0 until 10).map { adapter.getItemViewType(it) })
        // Anna's language flag (a drawable resource) shows on her avatar
        assertNotNull(list.row(5).findViewById<ImageView>(R.id.contact_flag_civ).drawable)

        val bound = mutableListOf<Int>()
        // Delegates everything to the adapter but records each header position bound, so the test
        // can see whether a sticky header was drawn.
        val sticky = StickyHeaderDecoration(object : StickyHeaderDecoration.StickyHeaderCallback by adapter {
            override fun bindHeader(header: View, headerPosition: Int) { bound += headerPosition; adapter.bindHeader(header, headerPosition) }
        }, true)
        // the fixed rows on top: no sticky header; Anna's section header is "A" (position 3)
        sticky.onDrawOver(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)), list, RecyclerView.State())
        assertEquals(emptyList<Int>(), bound)
        assertEquals(3, adapter.getHeaderPosition(5))

        list.row(1).performClick()
        assertEquals(NewGroupActivity::class.java.name, started(main).component!!.className)
        // Zoe's invite button sends an SMS to her phoneNumIso, "+5" as built by contact().
        list.row(9).findViewById<View>(R.id.invite_btn).performClick()
        assertEquals("smsto:+5", started(main).data.toString())

        // "bo" leaves the three fixed rows, header B and Bob, so row 4 is Bob and tapping him
        // starts a chat or call intent with id 4.
        main.findViewById<EditText>(R.id.contacts_filter_et).setText("bo")
        waitFor { adapter.itemCount == 5 }
        list.row(4).performClick()
        assertEquals("4", started(main).getStringExtra("INTENT_PARTICIPANT_ID"))
        main.findViewById<EditText>(R.id.contacts_filter_et).setText("")
        waitFor { adapter.itemCount == 10 }
    }

    @Test
    fun newGroupPickerSelectsThroughTheFilterAndCreatesTheGroup() {
        seed()
        // The picker lists only app users, so Zoe is left out.
        val picker = Robolectric.buildActivity(NewGroupActivity::class.java).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.group_contacts_rv)
        // A, Andy, Anna, B, Bob
        waitFor { picker.adapter.itemCount == 5 }
        // Selects Anna, who must stay selected while later filters hide her.
        list.row(2).performClick()
        // a filter keeps the list's order: A, Andy, Anna
        picker.findViewById<EditText>(R.id.group_filter_et).setText("n")
        waitFor { picker.adapter.itemCount == 3 }
        assertEquals(listOf("Andy", "Anna"), (1..2).map { list.row(it).findViewById<TextView>(R.id.contact_name_tv).text.toString() })
        // Under "bo" only B and Bob remain; row 1 adds Bob, so the selection is Anna then Bob.
        picker.findViewById<EditText>(R.id.group_filter_et).setText("bo")
        waitFor { picker.adapter.itemCount == 2 }
        list.row(1).performClick()
        assertEquals(listOf("Anna", "Bob"), picker.selected.map { it.displayName })

        picker.findViewById<EditText>(R.id.group_name_et).setText("Team")
        // Creating the group starts an intent with the new room id; the stored group must be named
        // Team, contain self, and hold members 2 and 4.
        picker.findViewById<View>(R.id.create_group_b).performClick()
        val roomId = started(picker).getStringExtra("INTENT_CONVERSATION_ID")
        assertEquals("Team", io { db.conversationDao().getConversation(roomId) }.groupName)
        assertTrue(io { db.groupMemberDao().isSelfInGroup(roomId) })
        assertEquals(setOf("2", "4"), io { db.groupMemberDao().getMembers(roomId) }.map { it.userId }.toSet())
    }
}
