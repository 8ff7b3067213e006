/*
 * Holds one process-wide record of the current media item's URI, path, title and type, through
 * plain getters and setters with no locking.
 */
package io.tallatix.app.managers

import android.net.Uri

object MediaState {
    /**
     * The fields are not linked: each setter changes only its own field, so callers set every
     * field they need.
     */
    private var mediaUri: Uri? = null
    private var mediaPath = ""
    private var mediaTitle = ""
    private var mediaType = ""

    fun getMediaPath(): String = mediaPath
    fun getMediaTitle(): String = mediaTitle
    fun getMediaType(): String = mediaType
    fun getMediaUri(): Uri? = mediaUri

    fun setMediaPath(path: String) {
        mediaPath = path
    }

    fun setMediaTitle(title: String) {
        mediaTitle = title
    }

    fun setMediaType(type: String) {
        mediaType = type
    }

    fun setMediaUri(uri: Uri?) {
        mediaUri = uri
    }
}
