package io.tallatix.app.contactsync

import android.content.Intent
import io.tallatix.app.WCApplication
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.managers.TextToSpeechManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageSpeechTest {
    companion object {
        /** Earlier classes' singletons (TextToSpeechManager, LanguagesRepository) would keep the app's start from loading the languages. */
        @BeforeClass @JvmStatic fun start() { System.setProperty("tallatix.apiUrl", Servers.url); Servers.forget() }
    }

    private val app = RuntimeEnvironment.getApplication() as WCApplication

    @After
    fun tearDown() {
        Locale.setDefault(Locale.US)
        Servers.forget()
    }

    private fun loaded() = app.languagesRepository.also { repo -> Servers.waitFor { repo.supportedLanguages.size == 6 } }

    @Test
    fun languagesAreStoredAndTheUserLanguageFollowsTheDeviceLocale() {
        Servers.register("Me", "+1 202 555 0100", signIn = true)
        val repo = loaded()
        assertEquals(6, Servers.io { app.database.openHelper.readableDatabase.query("SELECT * FROM supported_language").use { it.count } })
        Locale.setDefault(Locale.GERMANY)
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        Servers.waitFor { WCSharedPreferences.getInstance(app).userLang == "DE" }
        assertTrue(repo.statusLiveData.value!!.isSuccess)
    }

    @Test
    fun aLanguageWithoutAVoiceIsNotSpeechable() {
        val repo = loaded()
        assertTrue(repo.isSupportedLanguage("fr-FR"))
        assertFalse(repo.isSupportedLanguage("sw-KE"))
    }

    @Test
    fun textIsSpokenToAWavFileAndPlayed() {
        loaded()
        val tts = TextToSpeechManager.getInstance(app)
        tts.setLanguage("fr")
        val wav = File(app.filesDir, "azure/${"Bonjour".hashCode()}_fr.wav")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.absolutePath), ShadowMediaPlayer.MediaInfo(300, 0))
        val events = ArrayList<String>()
        tts.speak("Bonjour", object : TextToSpeechManager.PlaybackListener {
            override fun onBeginPlaying() { events.add("begin") }
            override fun onFinishedPlaying() { events.add("finish") }
        }, "m1")
        Servers.waitFor { "finish" in events }
        assertEquals(listOf("begin", "finish"), events)
        assertTrue(wav.length() > 1000)
    }
}
