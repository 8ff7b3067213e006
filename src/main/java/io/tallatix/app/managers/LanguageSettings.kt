/*
 * Lists the locale tags the platform offers and switches both the process default locale and the
 * application's resource configuration to a chosen tag. One instance per process comes from
 * getInstance.
 */
package io.tallatix.app.managers

import android.app.Application
import java.util.Locale

/**
 * The locales the platform offers, as BCP 47 tags (e.g. "en-US"), and the app locale.
 */
class LanguageSettings private constructor(private val application: Application) {

    /**
     * Built once on first access. The set drops duplicate tags, and isSupported matches exactly,
     * so "en-US" is found but "en_US" is not.
     */
    val languages: Collection<String> by lazy { Locale.getAvailableLocales().map { it.toLanguageTag() }.toSet() }

    fun isSupported(locale: String?): Boolean = locale != null && languages.contains(locale)

    fun setLocale(locale: String?) {
        if (locale == null) return
        // Underscores become hyphens, so "pt_BR" parses as the tag "pt-BR".
        val l = Locale.forLanguageTag(locale.replace('_', '-'))
        Locale.setDefault(l)
        val res = application.resources
        val config = res.configuration
        config.setLocale(l)
        @Suppress("DEPRECATION")
        res.updateConfiguration(config, res.displayMetrics)
    }

    companion object {
        private var instance: LanguageSettings? = null

        /**
         * The Application from the first call is kept; later arguments are ignored.
         */
        @Synchronized
        fun getInstance(application: Application): LanguageSettings =
            instance ?: LanguageSettings(application).also { instance = it }
    }
}
