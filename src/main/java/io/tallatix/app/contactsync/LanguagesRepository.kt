/*
 * Keeps a cached list of the languages the server supports and changes the user's language and
 * country on the server. At construction, init starts collecting the language table's flow into
 * supportedLanguages. loadLanguages fetches the list from the API, flags each entry as speechable
 * and rewrites the table, and that collector then sees the change. Changing language is a chain:
 * updateUserLanguage, then on success updateUserCountry, which updates the user row, preferences
 * and locale settings, reloads the languages and syncs contacts. The chain's outcome reaches the
 * UI only through statusLiveData, and launched work runs on Dispatchers.IO under one Job.
 */
package io.tallatix.app.contactsync

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import io.tallatix.app.api.WochatApi
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.dao.ContactDao
import io.tallatix.app.db.dao.SupportedLanguageDao
import io.tallatix.app.db.dao.UserDao
import io.tallatix.app.db.entity.SupportedLanguage
import io.tallatix.app.logs.AppLogger
import io.tallatix.app.managers.LanguageSettings
import io.tallatix.app.managers.TextToSpeechManager
import io.tallatix.app.model.Resource
import io.tallatix.app.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class LanguagesRepository(val application: Application, database: WCDatabase) :
    CoroutineScope, LanguagesInterface {
    /**
     * Assigned once in init from the DAO; it is null only before listenForSupportedLanguages runs.
     */
    var supportedLanguagesFlow: Flow<List<SupportedLanguage>>? = null
        private set
    /**
     * Starts empty and is replaced only by non-empty flow emissions, so an empty table leaves the
     * last known list in place; selectDeviceLanguage and getSpeechableLanguages read it directly.
     */
    var supportedLanguages: List<SupportedLanguage> = mutableListOf()
    /**
     * Written through value, which LiveData accepts only on the main thread, so clearStatus and
     * the API callbacks that set it must run there. Errors carry either the server message or the
     * throwable.
     */
    val statusLiveData: MutableLiveData<Resource<Void?>> = MutableLiveData()
    private var preferences: WCSharedPreferences? =
        WCSharedPreferences.getInstance(application)
    private val supportedLanguageDao: SupportedLanguageDao = database.supportedLanguageDao()
    private val userDao: UserDao = database.userDao()
    private val contactDao: ContactDao = database.contactDao()
    /**
     * userId and token are read on each use, so a user who signs in after the singleton was
     * created calls the server with his credentials.
     */
    private val userId get() = preferences?.userId
    private val token get() = preferences?.token
    private val api: WochatApi get() =
        WochatApi.getInstance(application, userId, token)
    /**
     * Parent of every coroutine launched from this scope; combined with Dispatchers.IO, so launch
     * blocks run off the main thread unless they switch with withContext.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun selectDeviceLanguage() {
        val deviceLanguage =
            Locale.getDefault().language.uppercase(Locale.ROOT)
        val userLanguage = preferences?.userLang?.uppercase(Locale.ROOT)
        // Returns early when the device language already equals the user's language (both
        // upper-cased), so no server update is sent.
        if (deviceLanguage == userLanguage) {
            return
        }
        // If no languages have been loaded yet, the call does nothing.
        if (supportedLanguages.isNotEmpty()) {
            // Only switch when exactly one supported language matches the device language
            val selected = supportedLanguages.singleOrNull { language ->
                language.languageCode?.uppercase(Locale.ROOT) == deviceLanguage
            }
            // Example: device language "pt" becomes "PT". If two entries have code "pt" or "PT",
            // singleOrNull gives null and nothing is sent; one match sends that entry's code,
            // locale and country.
            selected?.let {
                updateUserLanguage(
                    it.languageCode, it.languageLocale, it.countryCode
                )
            }
        }
    }

    fun clearStatus() {
        statusLiveData.value = Resource<Void?>().success(null)
    }

    /**
     * Applies the same test as markSpeechable to live TTS and LanguageSettings state instead of
     * reading the stored speechable flag: an entry is kept only if its locale is in both lists.
     * Both contains calls run because and does not short-circuit.
     */
    fun getSpeechableLanguages(): List<SupportedLanguage> {
        val languageSettings =
            LanguageSettings.getInstance(application)
        val defaultLocales = languageSettings.languages
        val ttsSettings =
            TextToSpeechManager.getInstance(application)
        val ttsLocales = ttsSettings.matchedLanguages
        return supportedLanguages.filter {
            val speechable = ttsLocales.contains(it.languageLocale)
            val common = defaultLocales.contains(it.languageLocale)
            speechable and common
        }
    }

    /**
     * The TTS check is reached only when LanguageSettings accepts the locale; a refusal from
     * either gives false.
     */
    fun isSupportedLanguage(locale: String?): Boolean {
        val languageSettings =
            LanguageSettings.getInstance(application)
        if (!languageSettings.isSupported(locale)) {
            return false
        }
        val ttsSettings =
            TextToSpeechManager.getInstance(application)
        return ttsSettings.isLanguageSupported(locale)
    }

    /**
     * The display language sent to the server is the device language, not the argument:
     * loadLanguages("fr") on an English device requests "en", and a null argument sends null.
     */
    fun loadLanguages(languageCode: String?) {
        var displayLanguage: String? = null
        if (languageCode != null) {
            displayLanguage = Locale.getDefault().language
        }
        val callback: WochatApi.ApiCallback =
            object : WochatApi.ApiCallback {
                override fun onResult(
                    success: Boolean,
                    responseMessage: String?,
                    throwable: Throwable?,
                    jsonObject: JSONObject?
                ) {
                    // Parsing and storing run in a coroutine on IO. If jsonObject is null,
                    // toString on the null array yields "null", Gson returns null for it, and the
                    // table is left unchanged.
                    if (success) {
                        launch {
                            try {
                                val languagesArray = jsonObject?.getJSONArray("languages")
                                val parsedLanguages =
                                    GsonBuilder().setLenient().create().fromJson(
                                        languagesArray.toString(),
                                        Array<SupportedLanguage>::class.java
                                    )
                                val languages =
                                    withContext(Dispatchers.Main) {
                                        // Speechable flags are computed on the main thread; the
                                        // DAO writes that follow run back on IO.
                                        markSpeechable(
                                            parsedLanguages
                                        )
                                    }
                                if (languages != null) {
                                    // Clear then save replaces the whole table; an empty emission
                                    // between the two is ignored by the collector, which only
                                    // takes non-empty lists.
                                    supportedLanguageDao.clear()
                                    supportedLanguageDao.saveLanguages(
                                        languages.toList()
                                    )
                                }
                            } catch (e: JSONException) {
                                // A missing or non-array "languages" key ends up here before the
                                // table is cleared, so the old list stays.
                                e.printStackTrace()
                                AppLogger.log(
                                    "LanguagesRepository",
                                    "supported languages api error  " + e.message
                                )
                            }
                        }
                    } else if (responseMessage != null) {
                        // The server message takes priority over the throwable; with neither, the
                        // failure is silent.
                        AppLogger.log(
                            "LanguagesRepository",
                            "supported languages api logic error  $responseMessage"
                        )
                    } else if (throwable != null) {
                        AppLogger.log(
                            "LanguagesRepository",
                            "supported languages api communication error  $throwable"
                        )
                    }
                }
            }
        api.getSupportedLanguages(
            displayLanguage, callback
        )
    }

    fun updateUserLanguage(
        languageCode: String?,
        locale: String?,
        countryCode: String?
    ) {
        // First step of the chain: the country is sent only after the server accepts the language.
        // A failure stops the chain with an error in statusLiveData, and a failure with neither
        // message nor throwable leaves the status unchanged.
        api.updateLanguage(languageCode, object : WochatApi.ApiCallback {
            override fun onResult(
                success: Boolean,
                responseMessage: String?,
                throwable: Throwable?,
                jsonObject: JSONObject?
            ) {
                if (success) {
                    updateUserCountry(countryCode, languageCode, locale)
                } else if (responseMessage != null) {
                    statusLiveData.value = Resource<Void?>().error(responseMessage)
                } else if (throwable != null) {
                    statusLiveData.value = Resource<Void?>().error(throwable)
                }
            }
        })
    }

    /**
     * Called from init; the collection lives as long as job and overwrites supportedLanguages on
     * each non-empty emission.
     */
    private fun listenForSupportedLanguages() {
        supportedLanguagesFlow = supportedLanguageDao.observeLanguages()
        launch {
            supportedLanguagesFlow?.collect { languages ->
                if (languages.isNotEmpty()) {
                    supportedLanguages = languages
                }
            }
        }
    }

    /**
     * Sets speechable in place on the given objects and returns the same array; null passes
     * through unchanged.
     */
    private fun markSpeechable(languages: Array<SupportedLanguage>?): Array<SupportedLanguage>? {
        val defaultSettings =
            LanguageSettings.getInstance(application)
        val defaultLocales = defaultSettings.languages
        val ttsSettings =
            TextToSpeechManager.getInstance(application)
        val ttsLocales = ttsSettings.matchedLanguages
        languages?.forEach { language ->
            val speechable = ttsLocales.contains(language.languageLocale)
            val common = defaultLocales.contains(language.languageLocale)
            language.speechable = speechable and common
        }
        return languages
    }

    /**
     * Sends the contact ids stored for the current user; the response is discarded through
     * NoOpCallback.
     */
    private fun syncContacts() {
        val deviceContacts = contactDao.getContactIds(preferences?.userId)
        api.syncContacts(deviceContacts, NoOpCallback)
    }

    private fun updateUserCountry(
        countryCode: String?,
        languageCode: String?,
        locale: String?
    ) {
        api.updateCountryCode(countryCode, object : WochatApi.ApiCallback {
            override fun onResult(
                success: Boolean,
                responseMessage: String?,
                throwable: Throwable?,
                jsonObject: JSONObject?
            ) {
                if (success) {
                    // Local state changes only after both server updates succeed. Preferences and
                    // LanguageSettings get the new language before loadLanguages and syncContacts
                    // run, and a null locale stores a null tag.
                    launch {
                        userDao.updateCountryCode(countryCode)
                        userDao.updateLanguage(languageCode)
                        userDao.updateLanguageOnly(languageCode)
                        preferences?.setLanguageCode(languageCode)
                        preferences?.setLocaleTag(locale?.let { AppUtils.localeToLanguageTag(it) })
                        LanguageSettings.getInstance(application).setLocale(locale)
                        loadLanguages(languageCode)
                        syncContacts()
                    }
                    // Set right after launching, so observers may see success before the local
                    // updates and the reload finish.
                    statusLiveData.value = Resource<Void?>().success(null)
                } else if (responseMessage != null) {
                    statusLiveData.value = Resource<Void?>().error(responseMessage)
                } else if (throwable != null) {
                    statusLiveData.value = Resource<Void?>().error(throwable)
                }
            }
        })
    }

    /**
     * Shared callback that ignores every result.
     */
    private object NoOpCallback : WochatApi.ApiCallback {
        override fun onResult(
            success: Boolean,
            responseMessage: String?,
            throwable: Throwable?,
            jsonObject: JSONObject?
        ) {
        }
    }

    companion object {
        @Volatile
        private var instance: LanguagesRepository? = null
        /**
         * Same double-checked pattern as ChatRepository: the first call's application and database
         * win. The constructor is public, so other instances, each with its own collector, can
         * still be created.
         */
        fun getInstance(application: Application, database: WCDatabase): LanguagesRepository {
            return instance ?: synchronized(this) {
                instance ?: LanguagesRepository(application, database).also { languagesRepository ->
                    setInstance(languagesRepository)
                }
            }
        }

        private fun setInstance(languagesRepository: LanguagesRepository) {
            instance = languagesRepository
        }
    }

    /**
     * Placed after all property initializers, which Kotlin runs in textual order, so
     * supportedLanguageDao and job exist when the collector starts. Moving this block above them
     * would use them before they are initialized.
     */
    init {
        listenForSupportedLanguages()
    }
}
