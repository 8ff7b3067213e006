/*
 * Resolves a URI to a local file path: content URIs through the provider's DATA column, other
 * schemes through the URI path. The path is returned only when that file exists.
 */
package io.tallatix.app.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object CameraFileUtils {
    /** The path of an existing local file behind the URI, else null. */
    @JvmStatic
    fun getRealPath(context: Context, uri: Uri): String? {
        val path = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } else uri.path
        return path?.takeIf { File(it).exists() }
    }
}
