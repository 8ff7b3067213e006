/*
 * Drives one audio or video call from intent extras and from a session live data owned by the call
 * view model. Outgoing calls request a session token at once. Incoming calls first ask whether the
 * offered session is closed, and the answer either finishes the screen, joins at once when the
 * intent says the call was already answered, or shows the answer button. Each session emission
 * either finishes the screen on null, or marks the connection up, restarts the timer and, for
 * outgoing calls only, sends the OFFER message. Hanging up records the call with its duration and
 * clears the current conversation.
 */
package io.tallatix.app.ui.audioVideoCall

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import io.tallatix.app.R
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.Message
import io.tallatix.app.managers.ConnectionStatus
import io.tallatix.app.managers.TextToSpeechManager
import io.tallatix.app.model.VideoAudioCall
import io.tallatix.app.utils.AppUtils
import io.tallatix.app.viewmodel.CallViewModel

/**
 * The call screen, opened through CallIntentBuilder. Outgoing: a new session and its token from the
 * server, then the offer to the participant. Incoming: the offered session is joined once answered,
 * unless it is already closed. Hanging up records the call.
 */
class CallActivity : AppCompatActivity(), CallActivity.IsCallClosedListener {

    /**
     * Callback for checkIfCallClosed, implemented by this activity itself; onCallRetrieve moves to
     * the UI thread before touching views, so the answer can arrive on any thread.
     */
    interface IsCallClosedListener {
        fun onCallRetrieve(closed: Boolean)
    }

    private lateinit var viewModel: CallViewModel
    private lateinit var statusTV: TextView
    private lateinit var answerIB: View
    private lateinit var participantId: String
    private var participantName: String? = null
    private var participantLang: String? = null
    private var participantPic: String? = null
    private var offeredSessionId: String? = null
    private var isVideo = false
    private var outgoing = false
    private var answered = false
    private var selfId: String? = null
    private var session: VideoAudioCall? = null
    /**
     * Reset when a session arrives; until then it holds the creation time, which hangUp records as
     * the start of a call that never connected.
     */
    private var startTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        // A missing participant id becomes an empty string, so the lateinit field is always set.
        participantId = intent.getStringExtra("INTENT_PARTICIPANT_ID") ?: ""
        participantName = intent.getStringExtra("INTENT_PARTICIPANT_NAME")
        participantLang = intent.getStringExtra("INTENT_PARTICIPANT_LANG")
        participantPic = intent.getStringExtra("INTENT_PARTICIPANT_PIC")
        isVideo = intent.getBooleanExtra("INTENT_IS_VIDEO_CALL", false)
        outgoing = intent.getBooleanExtra("OUTGOING_CALL_FLAG", false)
        offeredSessionId = intent.getStringExtra("INTENT_SESSION_ID")
        answered = intent.getBooleanExtra("INTENT_CALL_ANSWERED", false)
        val prefs = WCSharedPreferences.getInstance(this)
        selfId = prefs.userId
        val selfLang = prefs.userLang

        viewModel = ViewModelProvider(this).get(CallViewModel::class.java)
        findViewById<TextView>(R.id.callNameTV).text = participantName
        findViewById<ImageView>(R.id.callFlagIV).setImageResource(AppUtils.getFlagResForLanguage(participantLang))
        statusTV = findViewById(R.id.callStatusTV)
        answerIB = findViewById(R.id.callAnswerIB)
        answerIB.setOnClickListener { join() }
        findViewById<View>(R.id.callHangupIB).setOnClickListener { hangUp() }
        findViewById<CheckBox>(R.id.callSpeakerCB).apply {
            setOnCheckedChangeListener { _, on -> viewModel.setSpeakerPhone(on) }
            // Set after the listener is registered, so a video call triggers
            // setSpeakerPhone(true); for audio the box stays unchecked and the listener is not
            // called.
            isChecked = isVideo
        }
        val lineET = findViewById<EditText>(R.id.callTranslateET)
        val translatedTV = findViewById<TextView>(R.id.callTranslatedTV)
        val selfLocale = TextToSpeechManager.getInstance(this).getLocaleForCode(selfLang)
        // The translation field and button appear only when canTranslate accepts both languages
        // and the self locale.
        if (viewModel.canTranslate(selfLang, participantLang, selfLocale)) {
            lineET.visibility = View.VISIBLE
            findViewById<Button>(R.id.callTranslateBtn).apply {
                visibility = View.VISIBLE
                setOnClickListener { viewModel.translate(lineET.text.toString(), participantLang, selfLang) }
            }
        }

        viewModel.setCurrentConversationId(intent.getStringExtra("INTENT_CONVERSATION_ID"))
        // The repository keeps the last session and translation; start this call from empty ones.
        viewModel.resetSession()
        viewModel.clearTranslation()
        viewModel.getSessionLiveData().observe(this) { onSession(it) }
        viewModel.getTranslatedMessage().observe(this) { translatedTV.text = it }
        if (outgoing) {
            statusTV.setText(R.string.call_ringing)
            viewModel.fetchSessionToken(null, participantName)
        } else {
            // A missing offered session id is checked as an empty string.
            viewModel.checkIfCallClosed(offeredSessionId ?: "", this)
        }
    }

    override fun onCallRetrieve(closed: Boolean) = runOnUiThread {
        // A closed session finishes the screen even if the call was already answered; otherwise an
        // answered call joins without showing the button.
        when {
            closed -> finish()
            answered -> join()
            else -> answerIB.visibility = View.VISIBLE
        }
    }

    private fun join() {
        answerIB.visibility = View.GONE
        statusTV.setText(R.string.call_connecting)
        // The token is created for the offered session and the self id, and the resulting session
        // arrives through onSession, as for an outgoing call.
        viewModel.createToken(offeredSessionId, selfId)
    }

    private fun onSession(call: VideoAudioCall?) {
        // A null session closes the screen at once, and no call is recorded because hangUp is not
        // reached.
        if (call == null) {
            finish()
            return
        }
        session = call
        startTime = System.currentTimeMillis()
        ConnectionStatus.setConnected(true)
        statusTV.setText(R.string.call_in_progress)
        if (outgoing) {
            viewModel.sendCallMessage(Message(participantId, selfId, call.sessionID, "", selfId, "OFFER", isVideo))
        }
    }

    private fun hangUp() {
        val joined = session
        // REJECTED is sent only for an incoming call hung up before any session arrived, and only
        // when its session id is known.
        if (joined == null && !outgoing && offeredSessionId != null) {
            viewModel.sendCallMessage(Message(participantId, selfId, offeredSessionId, "", selfId, "REJECTED", isVideo))
        }
        // The joined session id is used, else the offered one. Duration is milliseconds since the
        // session arrived, or 0 if none did; hanging up 65000 ms after connecting records 65000.
        viewModel.addCall(Call(joined?.sessionID ?: offeredSessionId, participantId, participantName,
            participantPic ?: "", participantLang, isVideo, if (outgoing) "CALL_OUTGOING" else "CALL_INCOMING",
            startTime, if (joined != null) System.currentTimeMillis() - startTime else 0))
        // The connection flag is cleared only when onSession had set it.
        if (joined != null) ConnectionStatus.setConnected(false)
        viewModel.setCurrentConversationId(null)
        finish()
    }
}
