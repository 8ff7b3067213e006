/*
 * Exercises the Room DAOs of WCDatabase on an in-memory database under Robolectric, with one test
 * for each area: messages, group cleanup when a conversation is deleted, conversation updates,
 * contacts with calls, and then the user, language, ack, notification and local-contact tables.
 * Each test builds its rows with the contact, conversation and message helpers, usually through
 * seed, and then checks what the DAO queries return. Queries and transactions run inline on the
 * calling thread, so each DAO call has finished before the next line runs. LiveData results are
 * read through the get extension, and Flow results through first inside runBlocking.
 */
package io.tallatix.app.db

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.ContactLocal
import io.tallatix.app.db.entity.ContactServer
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.DeviceContact
import io.tallatix.app.db.entity.GroupMember
import io.tallatix.app.db.entity.GroupMemberMessage
import io.tallatix.app.db.entity.Location
import io.tallatix.app.db.entity.Message
import io.tallatix.app.db.entity.Notif
import io.tallatix.app.db.entity.SupportedLanguage
import io.tallatix.app.db.entity.XMPPAck
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WCDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()

    @After
    fun close() = db.close()

    /**
     * Reads a LiveData once. observeForever makes it active so Room runs its query, and idling the
     * main looper delivers the posted value before value is returned. The result is null if
     * nothing was posted.
     */
    private fun <T> LiveData<T>.get(): T? {
        observeForever {}
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    /**
     * Builds a contact with local data only; contactServer is left unset, which the group test
     * relies on when it expects no server data.
     */
    private fun contact(id: String, name: String) = Contact().apply {
        contactId = id
        contactLocal = ContactLocal("os$id", name, "+$id", id, DeviceContact(firstName = name))
    }

    /**
     * participantName is always "P" followed by the id, and group conversations are given a null
     * participant.
     */
    private fun conversation(id: String, participant: String?, group: Boolean = false) = Conversation().apply {
        conversationId = id; participantId = participant; isGroup = group; participantName = "P$id"
    }

    /**
     * Every message built here is displayed and pending, has participantId and senderId both set
     * to sender, has the text "hello " followed by its id, and has both timestamps set to ts, so
     * time ordering follows ts.
     */
    private fun message(id: String, conv: String, sender: String, ts: Long) = Message().apply {
        messageId = id; messageType = "TEXT"; conversationId = conv; participantId = sender; senderId = sender
        messageText = "hello $id"; timestampMilli = ts; receivedTimestamp = ts; isShouldBeDisplayed = true; ackStatus = "PENDING"
    }

    /**
     * Seeds two local contacts, u1 and u2, and a one-to-one conversation c1 with u1; most tests
     * start from these rows.
     */
    private fun seed() {
        db.contactDao().insert(contact("u1", "Ann"), contact("u2", "Bob"))
        db.conversationDao().insert(conversation("c1", "u1"))
    }

    @Test
    fun messagesAreStoredReadAndObserved() {
        seed()
        // recipients, location and deviceContact go into the message table and must come back
        // equal after the read, not merely non-null.
        val m1 = message("m1", "c1", "u1", 1).apply {
            recipients = listOf("u1", "u2"); location = Location(2.5, 48.5); deviceContact = DeviceContact(firstName = "Zed")
        }
        db.messageDao().insertMessages(listOf(m1, message("m2", "c1", "u1", 2)))
        val read = db.messageDao().getMessageById("m1")
        assertEquals(listOf("u1", "u2"), read.recipients)
        assertEquals(48.5, read.location.lat, 0.0)
        assertEquals("Zed", read.deviceContact.firstName)
        // Messages come back newest first: m2 has timestamp 2 and m1 has 1.
        assertEquals(listOf("m2", "m1"), db.messageDao().getMessagesForThread("c1").map { it.messageId })
        assertEquals(2, db.messageDao().observeMessagesForThread("c1").get()!!.size)
        // The search matches part of the text: "hello m1" contains "lo m1" and "hello m2" does
        // not.
        assertEquals(listOf("m1"), db.messageDao().searchTextMessages("lo m1").map { it.messageId })
        // the outgoing queue: a pending message is emitted until it is marked handled
        runBlocking {
            // Each first() collects the Flow afresh. After the two markHandled calls both m1 and
            // m2 are handled, so the third collection gives null.
            val emitted = db.messageDao().observePendingMessage()
            val first = emitted.first()!!.messageId
            db.messageDao().markHandled(first)
            db.messageDao().markHandled(emitted.first()!!.messageId)
            assertNull(emitted.first())
        }
        // Both messages in c1 count as unread until markConversationRead brings the count to 0.
        assertEquals(2, db.messageDao().countUnread("c1"))
        db.messageDao().markConversationRead("c1")
        assertEquals(0, db.messageDao().countUnread("c1"))
    }

    @Test
    fun deletingAConversationRemovesItsMessagesAndGroupRows() {
        seed()
        // g1 is a group conversation with no participant. It gets one message, two members and one
        // per-member ack row, all keyed by g1 or m1.
        db.conversationDao().insert(conversation("g1", null, group = true))
        db.messageDao().insertMessage(message("m1", "g1", "u1", 1))
        db.groupMemberDao().insertMembers(listOf(GroupMember("u1", "g1", "Ann", true), GroupMember("u2", "g1", "Bob", false)))
        db.groupMemberDao().insertMessage(GroupMemberMessage().apply { userId = "u2"; groupId = "g1"; messageId = "m1"; ackStatus = "READ" })
        assertEquals(listOf("READ"), db.groupMemberDao().getAckStatuses("m1"))
        // The member query joins each member to its contact row. The seeded contacts have only
        // local data, so contactServer is null and isHasServerData is false for both.
        val members = db.groupMemberDao().observeMemberContacts("g1").get()!!
        assertEquals(setOf("Ann", "Bob"), members.map { it.contact.contactLocal.displayName }.toSet())
        assertTrue(members.all { it.contact.contactServer == null && !it.contact.isHasServerData })

        assertTrue(db.groupMemberDao().hasMembers("g1"))
        // Deleting g1 must also remove its members, its message and that message's ack rows, while
        // the other conversation, c1, stays.
        db.conversationDao().deleteConversation("g1")
        assertFalse(db.groupMemberDao().hasMembers("g1"))
        assertFalse(db.messageDao().hasMessage("m1"))
        assertEquals(0, db.groupMemberDao().getMembers("g1").size)
        assertEquals(0, db.groupMemberDao().getAckStatuses("m1").size)
        assertTrue(db.conversationDao().hasConversation("c1"))
    }

    @Test
    fun conversationsFollowTheirLastMessageAndParticipant() {
        seed()
        db.messageDao().insertMessage(message("m1", "c1", "u1", 5))
        // Sets c1's last message to m1 with the text "hi" and an unread count of 3; the observed
        // list holds only this conversation.
        db.conversationDao().updateLastMessageAndUnread("c1", "m1", 5, "hi", "u1", "Ann", "SENT", "TEXT", 0, 3)
        val observed = db.conversationDao().observeConversations().get()!!.single()
        assertEquals("hi", observed.lastMessageTextToDisplay)
        assertEquals(3, observed.unreadMessagesCount)
        // Updates every conversation whose participant is u1, here c1, with the profile picture
        // and the language.
        db.conversationDao().updateConversation(userId = "u1", profilePicUrl = "pic", conversationLanguage = "fr")
        val forUser = db.conversationDao().getForUser("u1").single()
        assertEquals("pic" to "fr", forUser.participantProfilePicUrl to forUser.participantLanguage)
        db.conversationDao().updateGroupInfo("c1", "G", "d", "img", Date(7), "u1")
        assertEquals(Date(7), db.conversationDao().getConversation("c1").groupCreatedDate)
        // Deleting the thread's messages also leaves the conversation with a null lastMessageId.
        db.messageDao().deleteThread("c1")
        assertNull(db.conversationDao().getConversation("c1").lastMessageId)
    }

    @Test
    fun contactsTakeLocalAndServerDataAndCallFlags() {
        seed()
        // After these two writes, u1 reads back with the display name Annie, server data and the
        // language fr, as the search below checks.
        db.contactDao().insertLocal(displayName = "Annie", androidId = "9", phoneNumIso = "+1 1", phoneNumStripped = "u1", deviceContact = null)
        db.contactDao().insertServer(userId = "u1", serverName = "ann", status = "hi", serverCountryCode = "FR", serverLanguage = "fr",
            profilePicUrl = "p", location = null, gender = null, birthDate = "2000", lastUpdateDate = 3, discoverable = true, os = "a",
            serverLanguageLocale = "fr-FR", appVersion = "1", encryptionVersion = "2", publicKey = "k")
        // The contact id passed first is left out of the results: with u2 passed, only u1 comes
        // back, and "nni" matches inside "Annie".
        val ann = db.contactDao().searchByName("u2", "nni").single()
        assertTrue(ann.isHasServerData)
        assertEquals("Annie" to "fr", ann.displayName to ann.language)
        assertEquals(listOf("u1"), db.contactDao().searchContacts("u2", "").map { it.contactId })
        assertEquals(listOf("u1"), db.contactDao().getContactIds("u2").toList())

        // Two calls with u1 that differ in their eighth argument, 10 and 20; the live list returns
        // s2 before s1.
        db.callDao().insert(Call("s1", "u1", "Ann", "p", "fr", true, "CALL_INCOMING", 10, 0))
        db.callDao().insert(Call("s2", "u1", "Ann", "p", "fr", false, "CALL_OUTGOING", 20, 5))
        db.contactDao().updateCallStatus("u1", true)
        val calls = db.callDao().allCallsLD.get()!!
        assertEquals(listOf("s2", "s1"), calls.map { it.sessionId })
        assertTrue(db.callDao().isCallClosed("s1"))
        // A session with no call row counts as not closed.
        assertFalse(db.callDao().isCallClosed("s3"))
        // Participant ids come back distinct: two calls with u1 give one id.
        assertEquals(listOf("u1"), db.callDao().getCallParticipantIds())
        // Deleting the first listed call, s2, leaves one call for u1.
        db.callDao().deleteCall(calls[0].callID)
        assertEquals(1, db.callDao().getCallCount("u1"))
        // The flag set by updateCallStatus is still on after a call is deleted, and it is off
        // again once resetCallStatuses has run; a null first argument excludes no contact.
        assertTrue(db.contactDao().searchByName(null, "Annie").single().contactServer.isHasCalls)
        db.contactDao().resetCallStatuses()
        db.callDao().deleteAll()
        assertFalse(db.contactDao().searchByName(null, "Annie").single().contactServer.isHasCalls)
        assertEquals(0, db.callDao().getCalls("u1").size)
    }

    @Test
    fun userLanguagesAcksNotificationsAndLocalContacts() {
        // The user row is written with raw SQL, filling only userId and the three columns given
        // here. This happens before the LiveData is taken and before the language and country code
        // are changed.
        db.openHelper.writableDatabase.execSQL("INSERT INTO user_table (userId, birthdate, lastUpdateDate, discoverable) VALUES ('me', 0, 0, 1)")
        val user = db.userDao().observeUser()
        db.userDao().updateLanguage("de")
        db.userDao().updateCountryCode("DE")
        // The LiveData taken before the updates reports the new language, and selfUser reads the
        // new country code.
        assertEquals("de" to "DE", user.get()!!.language to db.userDao().selfUser.countryCode)

        // Builds two languages whose order values are "0" and "1"; each one is searchable by its
        // own code.
        val langs = listOf("English" to "en", "French" to "fr").mapIndexed { i, (n, c) ->
            SupportedLanguage().apply { name = n; languageCode = c; order = "$i"; searchTerms = listOf(c) }
        }
        db.supportedLanguageDao().saveLanguages(langs)
        val stored = runBlocking { db.supportedLanguageDao().observeLanguages().first() }
        assertEquals(listOf("en", "fr"), stored.map { it.languageCode })
        assertEquals(listOf("fr"), stored[1].searchTerms)
        db.supportedLanguageDao().clear()
        assertTrue(runBlocking { db.supportedLanguageDao().observeLanguages().first() }.isEmpty())

        // Each ack carries a whole message. a1 also sets the key fields, and a2 leaves them at the
        // constructor's defaults.
        db.xmppAckDao().insert(XMPPAck("a1", message("m1", "c1", "u1", 1), true, "pk", "sk", "1"))
        db.xmppAckDao().insert(XMPPAck("a2", message("m2", "c1", "u1", 2), false))
        val acks = db.xmppAckDao().getAll()
        // getAll returns a2 before a1, so acks[1] is a1, whose message text and symmetric key must
        // survive the round trip.
        assertEquals(listOf("a2", "a1"), acks.map { it.stanzaID })
        assertEquals("hello m1" to "sk", acks[1].message.messageText to acks[1].participantSymmetricKey)
        db.xmppAckDao().deleteById("a2")
        assertEquals(1, db.xmppAckDao().getAll().size)

        for ((id, t) in listOf("n1" to 10L, "n2" to 30L)) db.notifDao().insert(Notif().apply { messageId = id; timestamp = Date(t) })
        // Removes notifications stamped before 20 ms: n1 at 10 goes and n2 at 30 stays.
        db.notifDao().deleteBefore(Date(20))
        assertNull(db.notifDao().findById("n1"))
        assertEquals(Date(30), db.notifDao().findById("n2").timestamp)

        // getDeviceContact finds this row by its fourth argument, "3"; a key with no row gives
        // null.
        db.contactLocalDao().insert(ContactLocal("1", "Cy", "+3", "3", DeviceContact(firstName = "Cy", lastName = "L")))
        assertEquals("L", db.contactLocalDao().getDeviceContact("3")!!.lastName)
        assertNull(db.contactLocalDao().getDeviceContact("4"))
    }
}
