/*
 * Keeps one Analytics per process, built on the first getInstance call from the application
 * context's package name. init and track only write one line each to AppLogger under the tag
 * Analytics.
 */
package io.tallatix.app.analytics

import android.content.Context
import io.tallatix.app.logs.AppLogger

/**
 * Plain analytics: each event is written to the app log.
 */
class Analytics private constructor(private val appName: String) {

    enum class Action { OpenApp }

    fun init() = AppLogger.log(TAG, "init $appName")

    fun track(action: Action) = AppLogger.log(TAG, "event ${action.name}")

    companion object {
        private const val TAG = "Analytics"
        private var instance: Analytics? = null

        @Synchronized
        fun getInstance(context: Context): Analytics =
            instance ?: Analytics(context.applicationContext.packageName).also { instance = it }
    }
}
