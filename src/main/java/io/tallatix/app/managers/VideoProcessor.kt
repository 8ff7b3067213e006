/*
 * Compresses a video with FFmpeg into the external cache and returns the output file with a JPEG
 * thumbnail and the duration. transcodeVideo opens a MediaMetadataRetriever in an object field and
 * takes the thumbnail and duration first. It then reads the dimensions through getVideoSize, which
 * releases the retriever, so those other reads must come before it. The retriever and the
 * timestamp are object fields shared by every call.
 */
package io.tallatix.app.managers

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import io.tallatix.app.logs.AppLogger
import io.tallatix.app.model.CompressedVideo
import io.tallatix.app.model.VideoDimensions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object VideoProcessor {

    private val cacheDir = ApplicationContextHolder.getInstance().getContext()?.externalCacheDir?.path
    private var retriever: MediaMetadataRetriever? = null
    private var timestamp: String? = null

    private fun getDurationMs() : Int? {
        // Duration metadata is a string in milliseconds; the result is null when the retriever or
        // the key is missing.
        return retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()
    }

    private fun createThumbnail(): File?  {
        // frameAtTime with no argument gives a representative frame; without one, no thumbnail is
        // made.
        val bitmap = retriever?.frameAtTime ?: return null
        val file = File(cacheDir, "THUMB_" + timestamp + ".jpg")
        try {
            // JPEG quality 60; use closes the stream even if compress throws.
            FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out) }
            return file
        } catch (ex: IOException) {
            ex.printStackTrace()
            AppLogger.log("CameraManager", "getVideoThumb error: $ex")
        }
        return null
    }

    private fun getVideoSize(): VideoDimensions? {
        val width = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
        val height = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
        // Releases the retriever, so no further metadata can be read after this call.
        retriever?.release()
        return if (width != null && height != null) VideoDimensions(width, height) else null
    }

    fun transcodeVideo(videoPath: String): CompressedVideo? {

        retriever = MediaMetadataRetriever()
        retriever?.setDataSource(videoPath)

        // A timestamp with one-second resolution names both output files, so two calls in the same
        // second produce the same names.
        timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val thumb = createThumbnail()
        val duration = getDurationMs()

        val outputFile = File(cacheDir, "VIDEO_$timestamp.mp4")
        val outputPath = outputFile.absolutePath

        val videoDimensions = getVideoSize()
        // Landscape sources scale to 960 pixels wide, and all others, or an unknown size, to 540.
        // For example, 1920x1080 becomes 960 wide, and -2 keeps the aspect ratio with an even
        // height of 540.
        val size = if (videoDimensions != null && abs(videoDimensions.width) > abs(videoDimensions.height)) 960 else 540

        // Encodes H.264 video at 1536 kbit/s and AAC audio at 96 kbit/s; execute blocks until
        // FFmpeg finishes.
        val rc = FFmpeg.execute(arrayOf(
            "-i", videoPath,
            "-vf", "scale=$size:-2",
            "-c:v", "libx264",
            "-b:v", "1536k",
            "-c:a", "aac",
            "-b:a", "96k",
            outputPath
        ))

        return if (rc == Config.RETURN_CODE_SUCCESS) {
            CompressedVideo(outputFile, thumb, duration)
        } else if (rc == Config.RETURN_CODE_CANCEL) {
            null
        } else {
            AppLogger.log("CameraManager", String.format("Command execution failed with rc=%d and the output below.", rc))
            Config.printLastCommandOutput(Log.INFO)
            null
        }
    }
}
