/*
 * Connects the call screen to the call repository, translation support, chat messaging and the
 * OpenTok audio device. Most methods delegate directly, and the LiveData getters hand back the
 * repository's own instances, so resets through resetSession or clearTranslation reach every
 * observer of them. A call message is sent live when the chat session is connected and otherwise
 * goes through a queued background worker.
 */
package io.tallatix.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.opentok.android.AudioDeviceManager
import com.opentok.android.BaseAudioDevice
import io.tallatix.app.WCApplication
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.Message
import io.tallatix.app.managers.TextToSpeechManager
import io.tallatix.app.managers.WCServiceStarter
import io.tallatix.app.model.VideoAudioCall
import io.tallatix.app.ui.audioVideoCall.CallActivity
import io.tallatix.app.utils.AppUtils
import io.tallatix.app.workers.SendCallMessageWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CallViewModel (application: Application) : AndroidViewModel(application) {


    private val callRepository = (application as WCApplication).callRepository
    private val languagesRepository = (application as WCApplication).languagesRepository
    private val serviceStarter = WCServiceStarter.getInstance(application)
    private val chatSession = getApplication<WCApplication>().chatSession

    /**
     * Queues a one-time SendCallMessageWorker that runs only once a network connection exists; the
     * message travels as JSON in the input data under the key SEND_MESSAGE_WORKER_PARAM.
     */
    private fun enqueueMessageWorker(message: Message) {
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val data  = Data.Builder()
                .putString("SEND_MESSAGE_WORKER_PARAM", message.toJson())
                .build()
        val sendMessageWorkRequest = OneTimeWorkRequest.Builder(SendCallMessageWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .build()
        WorkManager.getInstance(getApplication()).enqueue(sendMessageWorkRequest)

    }

    fun addCall(call: Call?) {
        callRepository.addNewCallToDB(call)
    }

    /**
     * Runs the session lookup on the IO dispatcher inside viewModelScope, so it is cancelled when
     * the view model is cleared; the returned Job lets the caller cancel it sooner, and the result
     * reaches the caller only through the listener.
     */
    fun checkIfCallClosed(sessionID:String , listener: CallActivity.IsCallClosedListener): Job {
       return viewModelScope.launch (Dispatchers.IO){
           callRepository.retrieveCallForSession(sessionID,listener)
        }
    }



    fun resetSession() {
        callRepository.resetSessionLiveData()
    }

    fun fetchSessionToken(conversationId: String?, callType : String?) {
        callRepository.fetchSessionToken(conversationId, callType)
    }

    fun createToken(conversationId: String?, callType : String?) {
        callRepository.createToken(conversationId, callType)
    }

    fun getSessionLiveData(): MutableLiveData<VideoAudioCall> {
        return this.callRepository.sessionLiveData

    }

    fun getTranslatedMessage(): MutableLiveData<String> {
        return this.callRepository.translatedMessage
    }

    fun translate(msg: String?, targetLang: String?, selfLang: String?) {
        this.callRepository.translate(msg, targetLang, selfLang)
    }

    /**
     * True only when the two codes differ after normalization and both locales are supported; the
     * target locale is mapped from targetLang by the text-to-speech manager, while selfLocale is
     * used as given. If selfLang and targetLang normalize to the same code, the result is false
     * before support is checked.
     */
    fun canTranslate(selfLang: String, targetLang: String?, selfLocale: String?): Boolean {

        var tts = TextToSpeechManager.getInstance(getApplication())

        val targetLocale = tts.getLocaleForCode(targetLang)
        val canTtsTranslate = AppUtils.normalizeCountryCode(selfLang) !=
                AppUtils.normalizeCountryCode(targetLang) &&
                languagesRepository.isSupportedLanguage(selfLocale) &&
                languagesRepository.isSupportedLanguage(targetLocale)

        return canTtsTranslate
    }

    fun clearTranslation() {
        this.callRepository.resetTranslatedMessage()
    }

    /**
     * A null message is dropped without any effect. With the chat session connected the message is
     * sent at once; otherwise WorkManager holds it until a network connection is available.
     */
    fun sendCallMessage(message: Message?) {
        if (message != null) {
            if (chatSession.isConnected()) {
                chatSession.sendChatMessage(message, null, null, null)
            } else {
                this.enqueueMessageWorker(message)
            }
        }
    }

    fun setCurrentConversationId(currentConversationId: String?) {
        serviceStarter.setCurrentConversationId(currentConversationId)
    }


    /**
     * Changes the output mode on the device obtained from the static AudioDeviceManager, which is
     * not held by this view model.
     */
    fun setSpeakerPhone(isSpeaker: Boolean) {
        var audioDevice = AudioDeviceManager.getAudioDevice()
        if (isSpeaker) {
            audioDevice.outputMode = BaseAudioDevice.OutputMode.SpeakerPhone
        } else {
            audioDevice.outputMode = BaseAudioDevice.OutputMode.Handset
        }
    }
}
