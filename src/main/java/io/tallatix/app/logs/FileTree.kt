/*
 * Extends Timber's DebugTree so each log call still reaches logcat and is also written to a file
 * in the app's files directory. log wraps the call in LogData and offers it to an unbounded actor
 * channel. The actor coroutine runs on the IO dispatcher and handles one entry at a time: it
 * formats the entry, appends it, then trims the file. Because of this, appends and trims never
 * overlap. Once the file reaches its size limit plus a tenth, the oldest tenth is cut off in
 * place.
 */
package io.tallatix.app.logs

import android.content.Context
import android.util.Log
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import timber.log.Timber

class FileTree(context: Context) : Timber.DebugTree(), CoroutineScope {

    companion object {
        /**
         * Creates the directory if it is missing. LogUtils zips this same directory for sending.
         */
        fun getLogDirectory(context: Context): File =
            File(
                context.filesDir.absolutePath + File.separator + "logs"
            )
                .also { it.mkdirs() }
    }

    private val logDir = getLogDirectory(context)
    private val logFile = File(logDir,"SiteSurvey.log")
    /**
     * 15 * 1024 * 1000 = 15,360,000 bytes, so trimOffset is 1,536,000 and trimming starts at
     * 16,896,000 bytes.
     */
    private val maxFileBytes = 15 * 1024 * 1000L
    private val trimOffset get() = maxFileBytes / 10
    private val lineSeparator = "\n"

    private val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS", Locale.US)
    /**
     * Produces "date tag message[ stacktrace]\n"; a null tag becomes empty text but keeps both
     * surrounding spaces.
     */
    private val formatLine: (LogData) -> String =
        { (time, tag, message, error) -> "${dateFormat.format(time)} ${tag ?: ""} $message${if (error != null) " ${Log.getStackTraceString(error)}" else ""}${lineSeparator}" }


    override val coroutineContext: CoroutineContext get() = Dispatchers.IO + Job()
    /**
     * Entries are consumed in send order by a single coroutine, so file writes happen
     * sequentially.
     */
    private val logChannel: SendChannel<LogData> = actor(capacity = Channel.UNLIMITED) {
        // Iterate through queues messages in time
        for (log in channel) {
            // Write the log to the file
            appendToFile(formatLine(log))

            // Trim file if it's over capacity
            trimFile()
        }
    }

    private fun appendToFile(data: String) {
        logFile.appendText(data)
    }

    private fun trimFile() {
        // Trim file if it's over capacity
        if (logFile.length() < maxFileBytes + trimOffset)
            // Below the limit plus trimOffset nothing is cut, so trimming runs in batches rather
            // than on every append.
            return

        // We trim the top 10th of the file
        RandomAccessFile(logFile, "rw").use { file: RandomAccessFile ->
            var writePointer = file.filePointer

            // Skip partial line
            file.seek(trimOffset)
            // Reads and drops the rest of the line that straddles trimOffset, so the kept data
            // begins at a line start.
            file.readLine()
            // writePointer is still 0 here, so kept lines are moved to the start of the file.
            var readPointer = file.filePointer

            // Move bytes from readPointer to writePointer
            while (file.readLine()?.also { str ->
                    file.seek(writePointer)
                    file.writeBytes(str)
                    file.writeBytes(lineSeparator)
                    readPointer += str.length.toLong() + lineSeparator.length
                    writePointer += str.length.toLong() + lineSeparator.length
                    file.seek(readPointer)
                } != null)

            // Cuts off the tail left over after the kept lines were shifted down by the dropped
            // amount.
            file.setLength(writePointer)
            file.close()
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Keeps DebugTree's logcat output before queuing the file write.
        super.log(priority, tag, message, t)

        // Write the log
        if (!logChannel.isClosedForSend)
            // offer does not suspend; with unlimited capacity it only fails once the channel is
            // closed.
            logChannel.offer(LogData(Date(), tag, message, t))
    }

}
