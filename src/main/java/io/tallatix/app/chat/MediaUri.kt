/*
 * Prepares picked media for chat. It re-encodes an image as a rotated JPEG with a capped width,
 * copies a content stream into the cache directory, reduces a MIME type to an image or video tag,
 * and checks a file against a 20 MiB limit. The functions share no state.
 */
package io.tallatix.app.chat

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import io.tallatix.app.utils.UriStreams
import org.apache.commons.io.IOUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Reads the EXIF orientation from one stream and decodes the pixels from a second one. It caps the
 * width at 1300 while keeping the aspect ratio, rotates, and returns a quality-50 JPEG. Any
 * exception, including a stream that cannot be decoded, yields null.
 */
fun Uri.fromUriToBytes(context: Context): ByteArray? {
    return try {
        val ei = UriStreams.openStream(context, this).use { ExifInterface(it) }
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> {
            }
        }

        var bitmap = context.contentResolver.openInputStream(this).use { BitmapFactory.decodeStream(it) }
        var srcWidth = bitmap.width
        var srcHeight = bitmap.height

        if (srcWidth > 1300) {
            // Integer arithmetic truncates, so 2600x1950 becomes 1300x975.
            srcHeight = srcHeight * 1300 / srcWidth
            srcWidth = 1300

            bitmap = Bitmap.createScaledBitmap(bitmap, srcWidth, srcHeight, false)
        }
        // The EXIF rotation is applied at every size.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true)

        val bitmapStream = ByteArrayOutputStream()

        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bitmapStream)

        bitmapStream.toByteArray()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Uri.getAccessibleFile(context: Context): File? {
    val fis = context.contentResolver.openInputStream(this) ?: return null
    // Only the last path segment of the resolved name is kept. The canonical-path check below
    // rejects any result outside cacheDir and closes the stream before returning null.
    val file = File(context.cacheDir, File(context.contentResolver.getFileName(this)).name)
    if (!file.canonicalPath.startsWith(context.cacheDir.canonicalPath + File.separator)) {
        fis.close()
        return null
    }
    // An existing cache file with the same name is overwritten.
    fis.use { FileOutputStream(file).use { out -> IOUtils.copy(it, out) } }
    return file
}

fun Uri.getMimeType(context: Context): String? {
    var filetype: String? = null
    val mime: String? = when {
        scheme == ContentResolver.SCHEME_CONTENT -> context.contentResolver.getType(this)
        else -> {
            val extension = MimeTypeMap.getFileExtensionFromUrl(toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
        }
    }

    if (mime != null) {
        // Matching is by substring, so any type containing image or video maps to a tag, and all
        // other types give null.
        filetype = when {
            mime.contains("image") -> "MIME_TYPE_IMAGE"
            mime.contains("video") -> "MIME_TYPE_VIDEO"
            else -> null
        }
    }
    return filetype
}

fun Uri.isMediaFileSizeValid(): Boolean {
    val path = this.path ?: return false
    // Compared in bytes, so 20 MiB passes and one byte more does not; a missing file has length 0
    // and passes.
    return File(path).length() <= 20L * 1024 * 1024
}
