// The start command's launcher (README "Start"), run only by `mvn test -Dtest=Launcher`: the host's part and no
// more. Starts the servers of stubs/, points the app at this machine, creates the app from the manifest under
// Robolectric, launches the splash screen, follows each activity it starts and writes a PNG of each screen.
package io.tallatix.app

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.tallatix.stubs.server.ApiServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class Launcher {
    companion object {
        // Hooks (override with -D...): start activity, servers of stubs/, the setting read by ServerConfig.configure
        private fun prop(name: String, def: String) = System.getProperty("launcher.$name", def)
        private val START = prop("start", "io.tallatix.app.ui.SplashActivity")
        private val SCRIPT = File(prop("script", "stubs/start-servers.sh"))
        private val PHONE_BOOK = prop("phonebook", "io.tallatix.stubs.PhoneBookProvider")
        private val MAX_SCREENS = prop("screens", "12").toInt()
        private val SECONDS = prop("seconds", "90").toLong()
        private val SETTLE_MS = prop("settle", "8000").toLong()
        private val OUT = File(prop("out", "target/screens"))
        private var script: Process? = null
        private val api = ApiServer()

        @BeforeClass @JvmStatic fun startServers() {
            if (SCRIPT.isFile) script = ProcessBuilder("bash", SCRIPT.path).redirectErrorStream(true)
                .redirectOutput(File("target/servers.log")).start().also { p ->
                // the script may stay in the foreground (prosody) or return: wait for either, or for XMPP's port
                for (i in 1..100) if (!p.isAlive || runCatching { java.net.Socket("127.0.0.1", 5222).close() }.isSuccess) break else Thread.sleep(200)
            }
            // the API stand-in in this process; ServerConfig.configure reads the setting that points the app at it
            System.setProperty("tallatix.apiUrl", api.start(0))
        }

        @AfterClass @JvmStatic fun stopServers() {
            api.stop()
            script?.let { p -> p.descendants().forEach { it.destroy() }; p.destroy() }
        }
    }

    @Test fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // the user's yes at the permission prompt: the manifest's permissions granted
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        runCatching { Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java) }
        runCatching { Robolectric.setupContentProvider(Class.forName(PHONE_BOOK).asSubclass(ContentProvider::class.java), "com.android.contacts") }
        OUT.mkdirs(); OUT.listFiles()?.forEach { it.delete() }
        val deadline = System.currentTimeMillis() + SECONDS * 1000
        var intent: Intent? = Intent().setClassName(app, START)
        var n = 0
        while (intent != null && n < MAX_SCREENS && System.currentTimeMillis() < deadline) {
            val act = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            intent = null
            val settle = minOf(deadline, System.currentTimeMillis() + SETTLE_MS)
            while (intent == null && System.currentTimeMillis() < settle) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
                intent = shadowOf(act).nextStartedActivity?.takeIf { it.component != null || run { println("  (not followed: $it)"); false } }
            }
            println("${act.javaClass.name}  ${shot(act, ++n)}  ${texts(act.window.decorView).take(5).joinToString(" | ")}")
        }
    }

    private fun shot(act: Activity, n: Int): String {
        val v = act.window.decorView
        val bm = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bm))
        val f = File(OUT, "%02d-%s.png".format(n, act.javaClass.simpleName))
        f.outputStream().use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.path
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString().trim()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
