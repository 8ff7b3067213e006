/*
 * Runs the media helpers on real files made with the ffmpeg command-line tool. An image is scaled
 * and turned upright by fromUriToBytes and copied by getAccessibleFile, file size is checked
 * against a 20 MiB limit, and a short video goes through VideoProcessor.transcodeVideo, whose
 * output is then read with ffprobe. ffmpeg and ffprobe must both be on the path.
 */
package io.tallatix.app.managers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import io.tallatix.app.chat.fromUriToBytes
import io.tallatix.app.chat.getAccessibleFile
import io.tallatix.app.chat.isMediaFileSizeValid
import androidx.exifinterface.media.ExifInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.io.RandomAccessFile

/** J20: an image scaled to bytes, its accessible copy, and a video transcoded through ffmpeg. */
@RunWith(RobolectricTestRunner::class)
class MediaJobTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs ffmpeg with no stdin, with only errors reported and overwriting allowed, and merges
     * stderr into the output. A non-zero exit fails the test with that output as the message.
     */
    private fun ffmpeg(vararg args: String): String {
        val p = ProcessBuilder(listOf("ffmpeg", "-nostdin", "-v", "error", "-y") + args).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        assertEquals(out, 0, p.waitFor())
        return out
    }

    @Test
    fun imageAndVideoAreProcessed() {
        ApplicationContextHolder.init(app)
        val image = File(app.cacheDir.parentFile, "photo.jpg")
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=1400x1050", "-frames:v", "1", image.path)
        val uri = Uri.fromFile(image)

        val bytes = uri.fromUriToBytes(app)!!
        // A 1400x1050 source comes back 1300 pixels wide.
        assertEquals(1300, BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width)
        // The accessible file has the same byte length as the source.
        assertEquals(image.length(), uri.getAccessibleFile(app)!!.length())
        assertTrue(uri.isMediaFileSizeValid())
        // a narrow photo stored sideways comes out upright; a file one byte over 20 MiB is refused
        val turned = File(app.cacheDir.parentFile, "turned.jpg")
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=400x300", "-frames:v", "1", turned.path)
        // Only the EXIF orientation tag changes; the stored pixels stay 400x300.
        ExifInterface(turned).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}") }.saveAttributes()
        val upright = Uri.fromFile(turned).fromUriToBytes(app)!!
        // The result decodes as 300 wide and 400 high, so the rotation has been applied.
        assertEquals(300 to 400, BitmapFactory.decodeByteArray(upright, 0, upright.size).run { width to height })
        // Pads the file to 20 * 1024 * 1024 + 1 = 20,971,521 bytes.
        RandomAccessFile(turned, "rw").use { it.setLength(20L * 1024 * 1024 + 1) }
        assertFalse(Uri.fromFile(turned).isMediaFileSizeValid())

        val video = File(app.cacheDir, "in.mp4")
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=640x360:rate=5", "-t", "1", "-pix_fmt", "yuv420p", video.path)
        // Robolectric's retriever does not read the file, so the width, height, duration and a
        // frame at time 1 are registered for its path.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        ShadowMediaMetadataRetriever.addFrame(video.path, 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888))

        // The 640x360 one-second source, with 1000 ms registered as its duration, must come back
        // as H.264 at 960x540 with a thumbnail.
        val result = VideoProcessor.transcodeVideo(video.path)
        assertNotNull(result)
        assertEquals(1000, result!!.duration)
        assertNotNull(result.thumbFile)
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height,codec_name",
            "-of", "csv=p=0", result.videoFile!!.path).start().inputStream.bufferedReader().readText().trim()
        assertEquals("h264,960,540", probe)
    }
}
