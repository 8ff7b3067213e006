package io.tallatix.app.contactsync

import android.os.Looper
import io.tallatix.app.api.WochatApi
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.managers.DbMigrationManager
import io.tallatix.app.managers.LanguageSettings
import io.tallatix.app.managers.TextToSpeechManager
import io.tallatix.app.ui.forget
import io.tallatix.stubs.server.ApiServer
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

/** The API stand-in for the tests of this folder, started once; the setting ServerConfig.configure reads points at it. */
object Servers {
    val api = ApiServer()
    /**
     * The object is initialised once, so every test class in the run shares this server.
     */
    val url: String = api.start(0).also { System.setProperty("tallatix.apiUrl", it) }

    fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!what() && System.currentTimeMillis() < deadline) {
            // idleFor advances the main looper's clock 50 ms, so delayed tasks come due; sleep
            // gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // After 20 s this fails the test instead of returning with the condition still false.
        assertTrue(what())
    }

    /** Registers the phone on the stand-in; with [signIn] the app's preferences take its id and token. */
    fun register(name: String, phone: String, signIn: Boolean = false): JSONObject {
        var json: JSONObject? = null
        var done = false
        // Null id and token make an unsigned client; the callback lands on the main looper, which
        // waitFor pumps.
        WochatApi.getInstance(RuntimeEnvironment.getApplication(), null, null).register(name, phone, object : WochatApi.ApiCallback {
            override fun onResult(success: Boolean, message: String?, error: Throwable?, json2: JSONObject?) { json = json2; done = true }
        })
        waitFor { done }
        if (signIn) WCSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).apply {
            // json!! throws if registration returned no body.
            userId = json!!.getString("user_id"); token = json!!.getString("token")
        }
        return json!!
    }

    /** Runs a database read off the main thread, as the app does. */
    fun <T> io(read: () -> T): T = Executors.newSingleThreadExecutor().submit(read).get()

    /** Forgets the process-wide singletons, which Robolectric keeps from one test's application to the next. */
    fun forget() = forget(WCDatabase::class.java, WCSharedPreferences::class.java, AppRepository::class.java, ContactSyncManager::class.java,
        LanguagesRepository::class.java, TextToSpeechManager::class.java, ContactImporter::class.java, LanguageSettings::class.java,
        WochatApi::class.java, DbMigrationManager::class.java)
}
