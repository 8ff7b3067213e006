/*
 * Packs the log directory into a zip and hands it to an email chooser. sendEmail launches on the
 * Main dispatcher and switches to IO for the zipping. Back on Main, it exposes the zip through a
 * FileProvider content URI and attaches it to an ACTION_SEND intent. A chooser is started only if
 * some app can handle the intent.
 */
package io.tallatix.app.logs

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import io.tallatix.app.R
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LogUtils : CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    private fun zipDirectory(dir: File, zipFile: File) {
        if (zipFile.exists()) {
            zipFile.delete()
        }
        zipFile.createNewFile()
        ZipOutputStream(FileOutputStream(zipFile)).use { zos ->
            dir.listFiles()?.forEach {
                val fileName = it.name
                zos.putNextEntry(ZipEntry(fileName))
                it.inputStream().use { input -> input.copyTo(zos) }
                zos.closeEntry()
            }
        }
    }

    fun Activity.sendEmail(subject: String, text: String) {
        launch {
            // File work stays off the main thread; the result is used back on Main to build the
            // intent.
            val zippedLogs = withContext(Dispatchers.IO) {
                val logDirectory = FileTree.getLogDirectory(applicationContext)
                val zipFile = File(
                    filesDir.absolutePath + File.separator + "Tallatix_log.zip"
                )
                        .also { it.mkdirs() }

                zipDirectory(logDirectory, zipFile)
                zipFile
            }

            // The authority must match a FileProvider declared for the app, otherwise
            // getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(
                applicationContext,
                "ppp.io.tallatix.app.provider",
                zippedLogs
            )
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                // The rfc822 type steers the chooser toward email apps.
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf("developers@app-vendor.example"))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, text)
                putExtra(Intent.EXTRA_STREAM, uri)
            }

            val chooser = Intent.createChooser(sendIntent, getString(R.string.send_logs_by_email))
            // If no app resolves the chooser, nothing is started and the caller gets no signal.
            if (chooser.resolveActivity(packageManager) != null) {
                startActivity(chooser)
            }
        }
    }

}
