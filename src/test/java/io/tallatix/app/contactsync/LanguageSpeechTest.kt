/*
 * Robolectric tests of supported languages and speech. After Servers.forget, the app's start loads
 * the languages from the Servers API, and each test waits until six are known. The tests then
 * check the stored languages, updates of the user language when the locale changes, which
 * languages are speechable, and speaking text into a WAV that MediaPlayer plays. After each test
 * the default locale goes back to US and the singletons are forgotten.
 */
package io.tallatix.app.contactsync

import android.content.Intent
import io.tallatix.app.WCApplication
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.managers.TextToSpeechManager
import io.tallatix.app.ui.signUp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageSpeechTest {
    companion object {
        /** Earlier classes' singletons (TextToSpeechManager, LanguagesRepository) would keep the app's start from loading the languages. */
        @BeforeClass @JvmStatic fun start() { System.setProperty("tallatix.apiUrl", Servers.url); Servers.forget() }
    }

    /**
     * The application Robolectric created for the current test.
     */
    private val app = RuntimeEnvironment.getApplication() as WCApplication

    @After
    fun tearDown() {
        // Restores the locale a test may have changed, so the next test starts from US English.
        Locale.setDefault(Locale.US)
        Servers.forget()
    }

    /**
     * Returns the repository once it lists six languages, the count these tests expect from the
     * server.
     */
    private fun loaded() = app.languagesRepository.also { repo -> Servers.waitFor { repo.supportedLanguages.size == 6 } }

    @Test
    fun languagesAreStoredAndTheUserLanguageFollowsTheDeviceLanguageNotTheCountry() {
        // Spanish language in a French region: the user language must follow the language and not
        // France.
        Locale.setDefault(Locale("es", "FR"))
        signUp("Me", "+33 6 98 76 54 32")
        val repo = loaded()
        // All six languages are also written to the supported_language table.
        assertEquals(6, Servers.io { app.database.openHelper.readableDatabase.query("SELECT * FROM supported_language").use { it.count } })
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED)) // still Spanish, the user's language: nothing to send
        // Waits a fixed 1.5 seconds so that any update sent by the broadcast would reach the
        // server before the check that none did.
        val deadline = System.currentTimeMillis() + 1500
        Servers.waitFor { System.currentTimeMillis() > deadline }
        assertNull(serverLanguage("+33 6 98 76 54 32"))
        Locale.setDefault(Locale.FRANCE)
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        // Switching to French in France triggers an update, and the preference is stored as
        // upper-case "FR".
        Servers.waitFor { WCSharedPreferences.getInstance(app).userLang == "FR" }
        assertTrue(repo.statusLiveData.value!!.isSuccess)
        // The new language reaches the server, as another user's sync sees it, and the local
        // user_table as well.
        assertEquals("FR", serverLanguage("+33 6 98 76 54 32"))
        assertEquals("FR", Servers.io { app.database.openHelper.readableDatabase.query("SELECT language FROM user_table").use { it.moveToFirst(); it.getString(0) } })
    }

    /** The user's language as the server hands it to another user who syncs the phone. */
    private fun serverLanguage(phone: String): String? {
        // Each call registers Ana and syncs the given phone as her, with her id and bearer token
        // in the headers.
        val other = Servers.register("Ana", "+33 6 11 22 33 44")
        return Servers.io {
            val http = URL(Servers.url + "contacts/sync").openConnection() as HttpURLConnection
            http.requestMethod = "POST"
            http.doOutput = true
            http.setRequestProperty("X-User-Id", other.getString("user_id"))
            http.setRequestProperty("Authorization", "Bearer " + other.getString("token"))
            http.outputStream.use { it.write(JSONObject().put("phones", JSONArray().put(phone)).toString().toByteArray()) }
            // An empty or absent language field comes back as null.
            JSONObject(http.inputStream.reader().readText()).getJSONArray("contacts").getJSONObject(0).optString("language").ifEmpty { null }
        }
    }

    @Test
    fun aLanguageWithoutAVoiceIsNotSpeechable() {
        val repo = loaded()
        // fr-FR is accepted as speechable and sw-KE is not.
        assertTrue(repo.isSupportedLanguage("fr-FR"))
        assertFalse(repo.isSupportedLanguage("sw-KE"))
    }

    @Test
    fun textIsSpokenToAWavFileAndPlayed() {
        loaded()
        val tts = TextToSpeechManager.getInstance(app)
        tts.setLanguage("fr")
        // The expected file lies under azure, named by the text's hashCode and the language.
        // MediaPlayer info with a 300 ms duration is registered for it, so the shadow player can
        // play the file to the end.
        val wav = File(app.filesDir, "azure/${"Bonjour".hashCode()}_fr.wav")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.absolutePath), ShadowMediaPlayer.MediaInfo(300, 0))
        val events = ArrayList<String>()
        tts.speak("Bonjour", object : TextToSpeechManager.PlaybackListener {
            override fun onBeginPlaying() { events.add("begin") }
            override fun onFinishedPlaying() { events.add("finish") }
        }, "m1")
        // The listener must see begin and then finish, and the WAV written must be over 1000
        // bytes.
        Servers.waitFor { "finish" in events }
        assertEquals(listOf("begin", "finish"), events)
        assertTrue(wav.length() > 1000)
    }
}
