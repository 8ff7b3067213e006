package io.tallatix.app.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

object UriStreams {
    /** Content and resource URIs through the resolver, file URIs and plain paths from the file. */
    fun openStream(context: Context, uri: Uri): InputStream =
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) FileInputStream(uri.path)
        else context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
}
