/*
 * Robolectric tests that drive WochatApi against a local ApiServer, started once for the class on
 * a free port. Each request goes through call, which waits for the callback. ServerConfig's apiUrl
 * field is set by reflection, so requests reach whichever server the test chooses. The tests cover
 * registration and phone normalisation, contact sync limited to registered numbers, rejection of a
 * wrong token, languages, translation, stanza delivery, and failure when nothing listens.
 */
package io.tallatix.app.api

import android.os.Looper
import io.tallatix.app.managers.ServerConfig
import io.tallatix.app.model.xmpp.Stanza
import io.tallatix.stubs.server.ApiServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WochatApiTest {

    /**
     * Keeps the four callback arguments, so assertions can run after the wait.
     */
    private class Result(val success: Boolean, val message: String?, val error: Throwable?, val json: JSONObject?)

    companion object {
        private val server = ApiServer()
        private lateinit var url: String

        /**
         * Port 0 lets the server pick a free port; start returns the base URL used for requests
         * and for reading mailboxes.
         */
        @BeforeClass @JvmStatic
        fun start() { url = server.start(0) }

        @AfterClass @JvmStatic
        fun stop() = server.stop()

        /**
         * Writes the private static apiUrl field, which is why the receiver passed to set is null;
         * later WochatApi requests then go to value.
         */
        fun setApiUrl(value: String) =
            ServerConfig::class.java.getDeclaredField("apiUrl").apply { isAccessible = true }.set(null, value)
    }

    private fun api(userId: String? = null, token: String? = null) =
        WochatApi.getInstance(RuntimeEnvironment.getApplication(), userId, token)

    private fun call(request: (WochatApi.ApiCallback) -> Unit): Result {
        var result: Result? = null
        request(object : WochatApi.ApiCallback {
            override fun onResult(success: Boolean, message: String?, error: Throwable?, json: JSONObject?) {
                // Fails unless the callback is delivered on the main looper.
                assertTrue(Looper.myLooper() == Looper.getMainLooper())
                result = Result(success, message, error, json)
            }
        })
        // Polls for up to 20 seconds, idling the main looper every 10 ms so posted callbacks run.
        // On timeout result stays null and the !! throws.
        val deadline = System.currentTimeMillis() + 20000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    private fun register(name: String, phone: String): JSONObject {
        // Every registration points the URL back at the local server, so a test that used a closed
        // port does not affect later ones.
        setApiUrl(url)
        val r = call { api().register(name, phone, it) }
        assertTrue(r.message, r.success)
        return r.json!!
    }

    @Test
    fun registeredUserSyncsOnlyRegisteredNumbers() {
        val ann = register("Ann", "+33 6 11 22 33 44")
        // The id is the phone number without "+" and spaces: "+33 6 11 22 33 44" gives
        // "33611223344".
        assertEquals("33611223344", ann.getString("user_id"))
        register("Bob", "+33 6 55 66 77 88")
        val me = api(ann.getString("user_id"), ann.getString("token"))
        // Only the first of the two numbers is registered, so exactly one contact comes back.
        val r = call { me.syncContacts(arrayOf("33655667788", "33699999999"), it) }
        val contacts = r.json!!.getJSONArray("contacts")
        assertEquals(1, contacts.length())
        assertEquals("33655667788", contacts.getJSONObject(0).getString("userId"))
        // Ann's id with a wrong token must fail.
        assertFalse(call { api("33611223344", "wrong").syncContacts(arrayOf("33655667788"), it) }.success)
    }

    @Test
    fun languagesTranslationAndStanzasForTheRecipient() {
        val ann = register("Ann", "111")
        val me = api(ann.getString("user_id"), ann.getString("token"))
        val languages = call { me.getSupportedLanguages("en", it) }.json!!.getJSONArray("languages")
        assertEquals("en-US", languages.getJSONObject(0).getString("language_locale"))
        // The server's translation puts the lower-case target code in brackets before the text.
        assertEquals("[fr] hello", call { me.translate("", "EN", "FR", "hello", it) }.json!!.getString("message"))
        assertTrue(call { me.sendStanzas(listOf(Stanza("111", "222", "<message to='222@x'/>")), it) }.success)
        // The server keeps stanzas per recipient; reading received/222 shows that the stanza
        // arrived unchanged.
        val box = JSONObject(URL(url + "received/222").readText())
        assertEquals("<message to='222@x'/>", box.getJSONArray("stanzas").getJSONObject(0).getString("stanza"))
    }

    @Test
    fun callFailsCleanlyWhenTheServerIsDown() {
        // Opening and closing a socket yields a port with no listener, so the request ends with an
        // error and not a response.
        val port = ServerSocket(0).use { it.localPort }
        setApiUrl("http://127.0.0.1:$port/")
        val r = call { api().getSupportedLanguages(null, it) }
        assertFalse(r.success)
        assertNotNull(r.error)
    }
}
