/*
 * Drives the call screen end to end, each test opening it with a built call intent after signing a
 * user in through Servers. An outgoing call gets a session token, translates typed text, queues
 * its offer as WorkManager work and stores one call row on hang-up. An answered incoming call
 * joins the session it was offered. An incoming call whose session already has a stored call
 * closes the screen. Shared chat-session and repository singletons are cleared before or after
 * each test.
 */
package io.tallatix.app.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import io.tallatix.app.R
import io.tallatix.app.WCApplication
import io.tallatix.app.contactsync.CallRepository
import io.tallatix.app.contactsync.Servers
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.Message
import io.tallatix.app.managers.ConnectionStatus
import io.tallatix.app.managers.TextToSpeechManager
import io.tallatix.app.model.CallIntentBuilder
import io.tallatix.app.ui.audioVideoCall.CallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallActivityTest {
    companion object {
        /**
         * Reading Servers.url makes Kotlin initialize the Servers object once, before any test in
         * the class runs; the let block itself does nothing.
         */
        @BeforeClass @JvmStatic fun start() = Servers.url.let { }
    }

    private val app = RuntimeEnvironment.getApplication() as WCApplication
    private val ann = "12025550101"

    @After
    fun tearDown() {
        // Clearing these after each test keeps one test's repository and connection flag from
        // reaching the next, so the incoming test's isConnected check cannot pass on an earlier
        // test's state.
        Servers.forget()
        forget(CallRepository::class.java)
        ConnectionStatus.setConnected(false)
    }

    private fun open(outgoing: Boolean, session: String?): CallActivity {
        // Runs the androidx.startup initializers, which the outgoing test relies on when it reads
        // WorkManagerImpl.getInstance.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // The chat session is process-wide, so one signed in by an earlier test is disconnected
        // and dropped first.
        forgetSession()
        Servers.register("Me", "+1 202 555 0100", signIn = true)
        // The last setParticipant argument picks the direction; outgoing calls pass a null
        // session, incoming ones the id they were offered.
        val intent = CallIntentBuilder.create().setParticipant(ann, "Ann", "FR", null, "c1", false, outgoing)
            .setSession(session, true, true).build(app)
        return Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
    }

    private fun status(a: CallActivity) = a.findViewById<TextView>(R.id.callStatusTV).text.toString()

    @Test
    fun outgoingCallGetsItsTokenRecordsTheCallAndTranslates() {
        // With the user's language set to EN, translated text comes back tagged "[en]", as checked
        // below.
        WCSharedPreferences.getInstance(app).setLanguageCode("EN")
        val tts = TextToSpeechManager.getInstance(app)
        // Waits until a text-to-speech locale exists for FR, the participant's language, before
        // the screen opens.
        Servers.waitFor { tts.getLocaleForCode("FR") != null }
        val a = open(true, null)
        Servers.waitFor { status(a) == app.getString(R.string.call_in_progress) }
        assertTrue(app.callRepository.sessionLiveData.value!!.token.isNotEmpty())
        a.findViewById<EditText>(R.id.callTranslateET).setText("Bonjour")
        a.findViewById<View>(R.id.callTranslateBtn).performClick()
        Servers.waitFor { a.findViewById<TextView>(R.id.callTranslatedTV).text.toString() == "[en] Bonjour" }
        // The offer is queued for the worker while the chat session is not connected.
        val work = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        // Each queued work item carries one serialized Message under SEND_MESSAGE_WORKER_PARAM;
        // parsing them all shows what the worker would send.
        val offer = Servers.io { work.allWorkSpecIds.map { Message.fromJson(work.getWorkSpec(it).input.getString("SEND_MESSAGE_WORKER_PARAM")) } }
        assertEquals(listOf("OFFER" to ann), offer.map { it.rtcCode to it.participantId })

        a.findViewById<View>(R.id.callHangupIB).performClick()
        assertTrue(a.isFinishing)
        // Hang-up must leave exactly one stored call for the participant, in state CALL_OUTGOING.
        Servers.waitFor { Servers.io { app.database.callDao().getCalls(ann) }.singleOrNull()?.callState == "CALL_OUTGOING" }
    }

    @Test
    fun answeredIncomingCallJoinsTheOfferedSession() {
        val a = open(false, "s-42")
        Servers.waitFor { status(a) == app.getString(R.string.call_in_progress) }
        // The session must be the offered one, s-42, rather than a new one.
        assertEquals("s-42", app.callRepository.sessionLiveData.value!!.sessionID)
        assertTrue(ConnectionStatus.isConnected())
    }

    @Test
    fun incomingCallOfAClosedSessionEndsTheScreen() {
        // Storing a call for s-7 before opening makes the offered session one the app already has
        // a record of, which should end the screen.
        Servers.io { app.database.callDao().insert(Call("s-7", ann, "Ann", "", "FR", false, "CALL_INCOMING", 0, 0)) }
        val a = open(false, "s-7")
        Servers.waitFor { a.isFinishing }
    }
}
