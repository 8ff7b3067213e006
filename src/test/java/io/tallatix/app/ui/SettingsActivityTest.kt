/*
 * Checks that tapping the send-logs entry on the settings screen zips the log directory and offers
 * the zip through a chooser. The test writes one log file and registers a chooser activity so the
 * chooser intent resolves. It clicks the view, then polls for a started activity. It follows the
 * chooser's wrapped send intent to its stream uri, asks the provider for the file name, and reads
 * that zip's first entry.
 */
package io.tallatix.app.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import io.tallatix.app.R
import io.tallatix.app.logs.FileTree
import io.tallatix.app.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun sendLogsOpensChooserWithZippedLogFolder() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The file goes into the directory FileTree reports, so it is what the zip must hold.
        File(FileTree.getLogDirectory(activity), "SiteSurvey.log").writeText("a logged line")
        // The system's chooser, which the host has no activity for.
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(chooser)
            addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        activity.findViewById<TextView>(R.id.sendLogsTV).performClick()

        val app = shadowOf(activity)
        var started: Intent? = null
        // Polls for up to five seconds, idling the main looper every 20 ms so posted work runs; if
        // nothing starts, started stays null and the !! below fails.
        val deadline = System.currentTimeMillis() + 5000
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            started = app.nextStartedActivity
        }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        val send = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("ppp.io.tallatix.app.provider", uri.authority)
        // The provider resolves the uri to the zip in filesDir.
        val name = activity.contentResolver.query(uri, null, null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        ZipInputStream(File(activity.filesDir, name).inputStream()).use { zip ->
            assertEquals("SiteSurvey.log", zip.nextEntry!!.name)
            assertEquals("a logged line", zip.readBytes().decodeToString())
        }
    }
}
