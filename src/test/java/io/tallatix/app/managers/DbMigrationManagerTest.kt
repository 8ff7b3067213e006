package io.tallatix.app.managers

import io.tallatix.app.WCApplication
import io.tallatix.app.contactsync.Servers
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.ContactServer
import io.tallatix.app.db.entity.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = WCApplication::class)
class DbMigrationManagerTest {
    private val app = RuntimeEnvironment.getApplication() as WCApplication

    @After
    fun tearDown() = Servers.forget()

    @Test
    fun anOldInstallLinksContactsToConversationsAndCalls() {
        val prefs = WCSharedPreferences.getInstance(app)
        prefs.setVersion(100)
        val db = app.database
        val contacts = Servers.io {
            for (id in listOf("p1", "p2")) db.contactDao().insert(Contact().apply { contactId = id; contactServer = ContactServer().apply { userName = id } })
            db.conversationDao().insert(Conversation().apply { conversationId = "c1"; participantId = "p1" })
            db.callDao().insert(Call("s1", "p2", "P", "", "EN", false, "CALL_OUTGOING", 1L, 0))
            DbMigrationManager.getInstance(app).migrate()
            db.contactDao().searchContacts(null, "").associateBy { it.contactId }
        }
        assertEquals("c1", contacts["p1"]!!.contactServer.conversationId)
        assertTrue(contacts["p2"]!!.contactServer.isHasCalls)
        assertTrue(prefs.isMigrationDone)
        assertEquals(130, prefs.version)
    }
}
