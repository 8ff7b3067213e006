/*
 * Turns message text into speech and plays it, either through the device TextToSpeech engine or
 * through the Azure Speech SDK, and plays the resulting WAV files or any given audio through one
 * shared MediaPlayer. setLanguage picks the route: if the device engine accepts the locale, speak
 * synthesizes to one fixed file and plays it once the utterance is done; otherwise speak runs on
 * an IO coroutine and reuses a cached Azure WAV named from the text hash and language code, or
 * synthesizes a new one. The player, currentMessageId and listener are shared by both routes and
 * by the pause, resume, seek and query methods, so the latest speak or playAudio call owns
 * playback. One process-wide instance comes from getInstance.
 */
package io.tallatix.app.managers

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import io.tallatix.app.WCApplication
import io.tallatix.app.contactsync.LanguagesRepository
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.SupportedLanguage
import io.tallatix.app.logs.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * TextToSpeechManager is responsible for managing playback, including use of both Microsoft
 * AzureTts service (for languages outside the initial offering by google), and platform based Tts.
 */
class TextToSpeechManager private constructor(private val context: Context) :
    TextToSpeech.OnInitListener, CoroutineScope {


    /**
     * The single player in use; playAudio replaces it and releasePlayer sets it to null, so every
     * query treats null as not playing.
     */
    private var player: MediaPlayer? = null

    /**
     * Tags that isLanguageSupported accepts even when the device engine lacks them; onInit
     * intersects them with the device engine's tags to build matchedLanguages.
     */
    private val azureLanguageTags = listOf(
        "ar-EG",
        "ar-SA",
        "bg-BG",
        "ca-ES",
        "cs-CZ",
        "da-DK",
        "de-AT",
        "de-CH",
        "de-DE",
        "el-GR",
        "en-AU",
        "en-CA",
        "en-GB",
        "en-IE",
        "en-IN",
        "en-US",
        "es-ES",
        "es-MX",
        "fi-FI",
        "fr-CA",
        "fr-CH",
        "fr-FR",
        "he-IL",
        "hi-IN",
        "hr-HR",
        "hu-HU",
        "id-ID",
        "it-IT",
        "ja-JP",
        "ko-KR",
        "ms-MY",
        "nb-NO",
        "nl-NL",
        "pl-PL",
        "pt-BR",
        "pt-PT",
        "ro-RO",
        "ru-RU",
        "sk-SK",
        "sl-SI",
        "sv-SE",
        "ta-IN",
        "te-IN",
        "th-TH",
        "tr-TR",
        "vi-VN",
        "zh-CN",
        "zh-HK",
        "zh-TW",
    )

    /**
     * Set only by setLanguage when the device engine has the locale; together with initialized it
     * selects the device route in speak.
     */
    private var ttsReady = false
    /**
     * Filled in onInit with the device engine's language tags; empty until then, and null if tts
     * is null.
     */
    private var availableLanguages: List<String>? = java.util.ArrayList()
    var matchedLanguages: List<String> = java.util.ArrayList()
        private set
    private var currentMessageId: String? = null
    /**
     * Code from the last setLanguage call, used in Azure cache file names so the same text in two
     * languages gets two files.
     */
    private var languageCode = "EN"
    /**
     * Parent of every coroutine launched here; they run on Dispatchers.IO unless a launch names
     * another dispatcher.
     */
    private val job: Job = Job()
    private var tts: TextToSpeech? = null
    private var listener: PlaybackListener? = null

    private var speechConfig: SpeechConfig? = null
    private var azureDir = context.filesDir.absolutePath + "/azure/"
    private var googleDir = context.filesDir.absolutePath + "/google/"
    /**
     * Every device-route utterance overwrites this one file.
     */
    private var wavFilePath = googleDir + "tts_file.wav" //the path for the wave (output) file
    /**
     * Set by onInit, which the engine calls after construction, so until then speak takes the
     * Azure route.
     */
    private var initialized = false
    private var supportedLanguages: List<SupportedLanguage> = ArrayList()
    private var repository: LanguagesRepository? = null
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    init {
        wavFilePath = googleDir + "tts_file.wav"
        File(azureDir).let {
            if (!it.exists()) {
                it.mkdir()
            }
        }
        File(googleDir).let {
            if (!it.exists()) {
                it.mkdir()
            }
        }
        // If construction throws, tts stays null, setLanguage gets a null availability result, and
        // speech goes to Azure.
        try {
            tts = TextToSpeech(context.applicationContext, this, "com.google.android.tts")
        } catch (e: java.lang.Exception) {
            AppLogger.log("TextToSpeechUtil", "init exception: ${e.message}")
        }
        speechConfig =
            SpeechConfig.fromSubscription("YOUR_AZURE_SPEECH_KEY", "francecentral")
        // The cast requires the application object to be a WCApplication.
        repository = (context.applicationContext as WCApplication).languagesRepository
        if (repository != null) {
            val userLang = WCSharedPreferences.getInstance(context).userLang
            val lowered = userLang.lowercase(Locale.ROOT)
            repository?.loadLanguages(lowered)
        }
        observeSupportedLanguages()
    }

    /**
     * Collects for as long as job lives and keeps the last non-empty list, so an empty emission
     * never clears the locales applyLanguage needs.
     */
    private fun observeSupportedLanguages() = launch {
        repository?.supportedLanguagesFlow?.collect { languages ->
            if (languages.isNotEmpty()) {
                supportedLanguages = languages
            }
        }
    }

    private fun fileExists(fileName: String): Boolean {
        val file = File(azureDir + fileName)
        return file.exists()
    }

    private fun deleteFile(fileName: String) {
        File(azureDir + fileName).delete()
    }

    /**
     * Deletes at most the one least recently modified file, and only when more than 100 exist;
     * since speak calls it before each new synthesis, 101 files become 100 and then 101 again.
     */
    private fun trimCacheDir() {
        File(azureDir).listFiles()?.let {
            if (it.size > 100) {
                var oldestModified = Long.MAX_VALUE
                var oldestFile: File? = null
                for (f in it) {
                    if (f.lastModified() < oldestModified) {
                        oldestModified = f.lastModified();
                        oldestFile = f;
                    }
                }
                oldestFile?.delete()
            }
        }
    }

    /**
     * Compares the uppercased code with each entry; singleOrNull gives null when no entry or
     * several entries match, and then the config is left unchanged and the miss is logged.
     * setLanguage only calls this with a non-null code.
     */
    private fun applyLanguage(language: String?) {
        if (supportedLanguages.isNotEmpty()) {
            val lang =
                supportedLanguages.singleOrNull { it.languageCode == language!!.uppercase(Locale.ROOT) }
            val locale = lang?.languageLocale
            if (!locale.isNullOrEmpty()) {
                speechConfig?.speechRecognitionLanguage = locale
                speechConfig?.speechSynthesisLanguage = locale
            } else {
                AppLogger.log(
                    "TextToSpeechUtil",
                    "Lang code $language not exist in supported language list "
                )
            }
        }
    }

    /**
     * Exact string match, so "en-US" is accepted but "en" is not unless the device engine reported
     * it.
     */
    fun isLanguageSupported(language: String?): Boolean {
        if (language.isNullOrEmpty()) return false
        return if (availableLanguages?.contains(language) == true) true else azureLanguageTags.contains(
            language
        )
    }

    /**
     * A player that is not playing counts as paused only past position 1, so a player still at 0
     * does not.
     */
    fun isPaused(): Boolean {
        return player?.let {
            !it.isPlaying && it.currentPosition > 1
        } == true
    }

    val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    fun isPlayingMessage(messageId: String): Boolean {
        return player?.isPlaying == true && currentMessageId == messageId
    }

    /**
     * The id must match and the player must be playing or paused.
     */
    fun isCurrentMessage(messageId: String): Boolean {
        return player != null && currentMessageId == messageId && (isPlaying || isPaused())
    }

    fun pausePlayback() = player?.pause()

    /**
     * Notifies the stored listener even when there is no player to start.
     */
    fun resumePlayback(messageId: String?) {
        currentMessageId = messageId
        player?.start()
        listener?.onBeginPlaying()
    }

    /**
     * Plays uri when given, otherwise filePath, after stopping and releasing any earlier player;
     * prepare is synchronous, so start follows right after it.
     */
    fun playAudio(
        playbackListener: PlaybackListener?,
        filePath: String?,
        uri: Uri?,
        messageId: String?
    ) {
        currentMessageId = messageId
        // A null listener keeps the previous one, which is how speak's callbacks reach the
        // listener it stored.
        playbackListener?.run {
            listener = this
        }
        player?.let {
            if (it.isPlaying) {
                it.stop()
            }
            releasePlayer()
        }
        try {
            player = MediaPlayer()
            // With both uri and filePath null no source is set, prepare fails, and the catch path
            // runs.
            uri?.run {
                player?.setDataSource(context, uri)
            } ?: run {
                filePath?.let {
                    player?.setDataSource(it)
                }
            }
            // The player is released and set to null before the listener is told, so queries from
            // the listener see no player.
            player?.setOnCompletionListener {
                releasePlayer()
                listener?.onFinishedPlaying()
            }
            player?.setOnPreparedListener {
                listener?.onBeginPlaying()
            }
            player?.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.log(
                "TextToSpeechUtil",
                "************* MEDIA PLAYER File ERROR, Problem play saved speech file ( the file name corrupted): ${e.message}" )
            listener?.onFinishedPlaying()
            releasePlayer()
            return
        }
        player?.start()
    }

    /**
     * Seeks aimed at another message are ignored.
     */
    fun seekTo(position: Int, messageId: String) {
        if (currentMessageId == messageId) {
            player?.seekTo(position)
        }
    }

    /**
     * Returns true for any non-null code, whichever route it chooses. For example, if the device
     * engine has "fr" the device route is used; if not, ttsReady is cleared and the Azure locale
     * for FR is applied.
     */
    fun setLanguage(language: String?): Boolean {
        if (language == null) {
            return false
        }
        languageCode = language
        val locale = Locale(language)
        // isLanguageAvailable gives zero or more for available locales and a negative value
        // otherwise.
        val result = tts?.isLanguageAvailable(locale)
        if (result?.let { it >= 0 } == true) {
            // language is supported
            ttsReady = true
            tts?.language = locale
        } else {
            //language is not supported
            ttsReady = false
            applyLanguage(language)
        }
        return true
    }

    fun speak(text: String?, playbackListener: PlaybackListener?, messageId: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        currentMessageId = messageId
        listener = playbackListener
        if (isPlaying) {
            stopPlayback()
        }
        // Both flags must hold; otherwise the text goes to Azure.
        if (ttsReady && initialized) {
            val params = Bundle()
            // The text itself serves as the utterance id.
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text)
            tts?.synthesizeToFile(text, params, File(wavFilePath), "0")
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onDone(utteranceId: String) {
                    // onDone arrives off the main thread, so playback is posted to Main with the
                    // currentMessageId current at that moment.
                    launch(Dispatchers.Main) { playAudio(null, wavFilePath, null, currentMessageId) }
                }

                override fun onError(utteranceId: String) {
                    listener?.onFinishedPlaying()
                }

                override fun onStart(utteranceId: String) {
                }
            })
        } else {
            // Runs on IO because SpeakText blocks until synthesis ends.
            launch {
                // Cache key from String.hashCode: "Hello" in FR becomes "69609650_FR.wav".
                val hash = text.hashCode()
                val fileName = "${hash}_${languageCode}.wav"
                // A cache hit plays the stored file with no synthesis call.
                if (fileExists(fileName)) {
                    withContext(Dispatchers.Main) {
                        playAudio(null, azureDir + fileName, null, messageId)
                    }
                } else {
                    trimCacheDir()
                    // Each request builds its own synthesizer bound to its own output file, so
                    // requests running side by side don't share one.
                    val audioConfig = AudioConfig.fromWavFileOutput(azureDir + fileName)
                    val synthesizer = SpeechSynthesizer(speechConfig, audioConfig)
                    val synthesizerResult = synthesizer.SpeakText(text)
                    if (synthesizerResult?.reason == ResultReason.SynthesizingAudioCompleted) {
                        withContext(Dispatchers.Main) {
                            playAudio(null, azureDir + fileName, null, messageId)
                        }
                    } else if (synthesizerResult?.reason == ResultReason.Canceled) {
                        val cancellation =
                            SpeechSynthesisCancellationDetails.fromResult(synthesizerResult)
                        val sb =
                            "Error synthesizing. Error detail: ${System.lineSeparator()}$cancellation${System.lineSeparator()}Did you update the subscription info?"
                        Log.d("TextToSpeechUtil", "startTextToSpeech: $sb")
                        // Removes the file the output config was bound to, so a failed request is
                        // not later taken as a cache hit.
                        deleteFile(fileName)
                    }
                    // The SDK objects are closed after every outcome.
                    synthesizerResult?.close()
                    synthesizer.close()
                    audioConfig.close()
                }
            }
        }
    }

    /**
     * Stops the player without releasing it; the next playAudio releases it.
     */
    fun stopPlayback() = player?.stop()

    override fun onInit(status: Int) {
        initialized = status == TextToSpeech.SUCCESS
        // Locales are turned into language tags so they can be compared with azureLanguageTags.
        availableLanguages = tts?.availableLanguages?.map { it.toLanguageTag() }
        availableLanguages?.let { languages ->
            matchedLanguages = languages.intersect(azureLanguageTags).toList()
        }
    }

    /**
     * Can be called when no player exists.
     */
    fun releasePlayer() {
        player?.reset()
        player?.release()
        player = null
    }

    /**
     * Case-insensitive; null when code is null or when zero or several entries match.
     */
    fun getLocaleForCode(code: String?): String? {
        return supportedLanguages.singleOrNull {
            it.languageCode.equals(code, true)
        }?.languageLocale
    }

    /**
     * Both this and duration give -1 when there is no player.
     */
    val currentPosition: Int
        get() = player?.currentPosition ?: -1

    val duration: Int
        get() = player?.duration ?: -1


    /**
     * onFinishedPlaying also fires on playback setup errors and device engine errors.
     */
    interface PlaybackListener {
        fun onBeginPlaying()
        fun onFinishedPlaying()
    }

    companion object {
        @Volatile
        private var instance: TextToSpeechManager? = null

        /**
         * Gets the instance.
         *
         * @return the instance
         */
        fun init(context: Context) {
            getInstance(context)
        }

        /**
         * Only the first caller's context is kept; later contexts are ignored.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TextToSpeechManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = TextToSpeechManager(context)
                    }
                }
            }
            return instance!!
        }
    }
}
