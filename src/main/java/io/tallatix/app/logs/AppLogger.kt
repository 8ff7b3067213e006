package io.tallatix.app.logs

import timber.log.Timber

object AppLogger {

    fun debug(tag: String, message: String) {
        logTagged(tag, message)
    }

    fun logTagged(tag: String, message: String, error: Throwable? = null) =
        error?.let { Timber.d(it, "$tag: $message") } ?: Timber.d("$tag: $message")

    fun warn(tag: String, message: String) {
        logTaggedWithLevel(tag, message)
    }

    fun logTaggedWithLevel(tag: String, message: String, error: Throwable? = null) =
        error?.let { Timber.w(it, "$tag: $message") } ?: Timber.w("$tag: $message")

}
