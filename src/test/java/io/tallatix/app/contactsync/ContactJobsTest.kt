/*
 * Robolectric tests of contact sync. PhoneBookProvider serves the phone book under the contacts
 * authority and Servers provides the API, while the app's repository, ContactWatcherService,
 * ContactImporter and ContactSync run against them. Process-wide singletons are forgotten around
 * each test, so each test uses the current application's database. setUp registers and signs in Me
 * and registers Alice. The tests cover refresh, the watcher reacting to a changed number, vCard
 * resolution, and uploading numbers in chunks.
 */
package io.tallatix.app.contactsync

import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import com.sun.net.httpserver.HttpServer
import io.tallatix.app.WCApplication
import io.tallatix.app.contacts.ContactSync
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.managers.ServerConfig
import io.tallatix.app.services.ContactWatcherService
import io.tallatix.stubs.PhoneBookProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ContactJobsTest {
    companion object {
        /**
         * Sets the property that ServerConfig.configure reads, so the app's API calls go to the
         * Servers URL.
         */
        @BeforeClass @JvmStatic fun start() { System.setProperty("tallatix.apiUrl", Servers.url) }
    }

    private val server = Servers
    private lateinit var app: WCApplication
    private val repo get() = app.appRepository

    @Before
    fun setUp() {
        Servers.forget() // singletons made by earlier classes keep their app's database
        app = RuntimeEnvironment.getApplication() as WCApplication
        // Routes the app's ContactsContract queries and updates to PhoneBookProvider.
        Robolectric.setupContentProvider(PhoneBookProvider::class.java, "com.android.contacts")
        // signIn stores Me's id and token in the app preferences, so the app's requests are made
        // as Me.
        server.register("Me", "+1 202 555 0100", signIn = true)
        server.register("Alice", "+33 6 12 34 56 78")
    }

    @After
    fun tearDown() = Servers.forget()

    /**
     * Runs the database read off the main thread through Servers.io.
     */
    private fun find(id: String) = Servers.io { repo.findContact(id) }

    private fun refresh() {
        // The refresh is asynchronous; isDuringRefreshContacts turning false marks its end.
        repo.refreshContactsFromServer()
        Servers.waitFor { repo.isDuringRefreshContacts.value == false }
    }

    @Test
    fun refreshSyncsThePhoneBookThroughTheServerIntoTheDatabase() {
        refresh()
        // Alice's number "+33 6 12 34 56 78" is stored under 33612345678 and carries her server
        // profile.
        val alice = find("33612345678")!!
        assertTrue(alice.isHasServerData)
        assertEquals("Alice", alice.contactServer.userName)
        // a number that isn't a user stays local
        val bob = find("4915123456789")!!
        // A phone-book number with no registered user is kept with its local name and no server
        // data.
        assertFalse(bob.isHasServerData)
        assertEquals("Bob Weber", bob.displayName)
        // A refresh also starts ContactWatcherService.
        assertEquals(ContactWatcherService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun watcherSyncsTheChangedContact() {
        refresh()
        // Bob's new number is registered first, so the watcher's sync finds a user for it.
        server.register("Bob", "+49 151 99999999")
        val service = Robolectric.buildService(ContactWatcherService::class.java).create()
        Thread.sleep(5)
        // Changes the phone number of raw contact 2; the stored contact for the new number must
        // then gain server data and Bob's name.
        app.contentResolver.update(Data.CONTENT_URI, ContentValues().apply { put(Phone.NUMBER, "+49 151 99999999") },
            "raw_contact_id = ? AND mimetype = ?", arrayOf("2", Phone.CONTENT_ITEM_TYPE))
        Servers.waitFor { find("4915199999999")?.isHasServerData == true }
        assertEquals("Bob", find("4915199999999")!!.contactServer.userName)
        service.destroy()
    }

    @Test
    fun vCardFileResolvesToTheStoredContact() {
        // a user in the US imports the card of a French number
        WCSharedPreferences.getInstance(app).countryCode = "US"
        // Parsing runs with US as the country, yet the card must still resolve to the French id
        // 33612345678 and Alice's full name.
        refresh()
        // parseDeviceContact reads the vCard through a file URI off the main thread.
        val device = Servers.io { ContactImporter.getInstance(app, app.database).parseDeviceContact(Uri.fromFile(File("stubs/phonebook.vcf"))) }!!
        assertEquals("33612345678", device.contactObj!!.contactId)
        assertEquals("Alice Martin", device.firstName)
    }

    @Test
    fun numbersGoToTheServerInChunksOf400AndAFailedCallKeepsThePreviousData() {
        refresh()
        val sizes = ArrayList<Int>()
        // A local HttpServer records the size of each request's phones array and answers every
        // request with 500.
        val fake = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        fake.createContext("/") { ex ->
            sizes.add(JSONObject(ex.requestBody.readBytes().decodeToString()).getJSONArray("phones").length())
            ex.sendResponseHeaders(500, -1); ex.close()
        }
        fake.start()
        // Points ServerConfig's static apiUrl at that server by reflection.
        ServerConfig::class.java.getDeclaredField("apiUrl").apply { isAccessible = true }.set(null, "http://127.0.0.1:${fake.address.port}/")
        // Adds 947 numbers to the phone book as raw contacts 101 to 1047.
        for (i in 1..947) app.contentResolver.insert(Data.CONTENT_URI, ContentValues().apply {
            put("raw_contact_id", 100 + i); put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE); put(Phone.NUMBER, "+1 202 555 %04d".format(i))
        })
        var done = false
        ContactSync(app, app.contentResolver, "US").execute(object : ContactSync.SyncListener {
            override fun onSyncSuccess() { done = true }
            override fun onSyncFailure() {}
        })
        // The listener's onSyncSuccess is awaited even though every chunk gets a 500.
        Servers.waitFor { done }
        fake.stop(0)
        // 400 + 400 + 150 = 950 numbers: the 947 added plus three already in the phone book, sent
        // in chunks of at most 400.
        assertEquals(listOf(400, 400, 150), sizes)
        // After the failed upload, Alice keeps the server data from the earlier refresh.
        assertTrue(find("33612345678")!!.isHasServerData)
    }
}
