/*
 * Routes tagged log calls to Timber, prefixing each message with "tag: ", and each entry point
 * picks one Timber level: debug, info, warn or error. Several names are aliases that reach the
 * same level, such as warn and logWarning both ending in Timber.w. The nested Log object forwards
 * android-style short names to them.
 */
package io.tallatix.app.logs

import timber.log.Timber

object AppLogger {

    fun debug(tag: String, message: String) {
        logTagged(tag, message)
    }

    fun log(tag: String, message: String) {
        Timber.i("$tag: $message")
    }

    /**
     * With a throwable, Timber receives it as the first argument so its stack trace is logged;
     * without one, only the formatted text goes out.
     */
    fun logTagged(tag: String, message: String, error: Throwable? = null) =
        error?.let { Timber.d(it, "$tag: $message") } ?: Timber.d("$tag: $message")

    fun warn(tag: String, message: String) {
        logTaggedWithLevel(tag, message)
    }

    fun logWarning(tag: String, message: String) = warn(tag, message)

    fun error(tag: String, message: String) = e(tag, message, null)

    fun e(tag: String, message: String, error: Throwable?) =
        error?.let { Timber.e(it, "$tag: $message") } ?: Timber.e("$tag: $message")

    fun logTaggedWithLevel(tag: String, message: String, error: Throwable? = null) =
        error?.let { Timber.w(it, "$tag: $message") } ?: Timber.w("$tag: $message")

    object Log {
        fun debug(tag: String, message: String) = AppLogger.debug(tag, message)
        fun info(tag: String, message: String) = AppLogger.log(tag, message)
        fun w(tag: String, message: String) = warn(tag, message)
        fun e(tag: String, message: String, error: Throwable?) = AppLogger.e(tag, message, error)
    }
}
