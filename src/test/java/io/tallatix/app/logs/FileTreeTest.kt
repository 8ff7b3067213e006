/*
 * Plants FileTree in Timber, logs one debug line through AppLogger, and checks that the line
 * reaches both the log file and the platform log in the form "tag: message".
 */
package io.tallatix.app.logs

import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class FileTreeTest {

    @After
    fun tearDown() = Timber.uprootAll()

    @Test
    fun loggedLineReachesTheLogFile() {
        val context = RuntimeEnvironment.getApplication()
        Timber.plant(FileTree(context))
        AppLogger.debug("FileTreeTest", "a line for the file")

        val logFile = File(FileTree.getLogDirectory(context), "SiteSurvey.log")
        // The file is polled every 20 ms for up to 5 s because the write may land after the log
        // call returns; the assertion that follows fails if it never lands.
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline && !(logFile.exists() && logFile.readText().contains("a line for the file")))
            Thread.sleep(20)
        assertTrue(logFile.readText().contains("FileTreeTest: a line for the file"))
        // and the platform log
        assertTrue(ShadowLog.getLogs().any { it.msg == "FileTreeTest: a line for the file" })
    }
}
