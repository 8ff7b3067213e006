/*
 * Drives the splash screen through three starts under Robolectric: permissions missing,
 * permissions granted with no stored user, and permissions granted with a stored user at an older
 * version. Each test builds the activity, checks which panel shows, then uses waitFor to wait for
 * the activity the splash starts next. forgetSingletons runs after each test so the tests share no
 * state. The API url property is set once, before any test in the class.
 */
package io.tallatix.app.ui

import android.Manifest
import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import io.tallatix.app.R
import io.tallatix.app.WCApplication
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.contactsync.Servers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    companion object {
        /**
         * Runs once for the class, so every activity built here sees the same API url.
         */
        @BeforeClass @JvmStatic fun start() { System.setProperty("tallatix.apiUrl", Servers.url) }
    }

    private val app = RuntimeEnvironment.getApplication() as WCApplication
    private val perms = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)

    @After
    fun forget() = forgetSingletons()

    /**
     * Peeks without consuming, so waitFor can poll it and the test can still read the same intent
     * afterwards.
     */
    private fun next(activity: android.app.Activity) = shadowOf(activity).peekNextStartedActivity()

    @Test
    fun withoutPermissionsThePanelAsksForThemAndADenialCloses() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.ll_splash_permissions).visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.cl_loading).visibility)
        val terms = splash.findViewById<TextView>(R.id.tv_terms).text as Spanned
        assertEquals(2, terms.getSpans(0, terms.length, URLSpan::class.java).size)
        splash.findViewById<View>(R.id.b_grant_permission).performClick()
        assertEquals(perms.toList(), shadowOf(splash).lastRequestedPermission.requestedPermissions.toList())
        // A result of -1 for every permission, PackageManager.PERMISSION_DENIED, stands for a full
        // denial, and the splash must then finish.
        splash.onRequestPermissionsResult(100, perms, IntArray(3) { -1 })
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withoutUserItRegistersThenOpensTheMainScreen() {
        shadowOf(app).grantPermissions(*perms)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.cl_loading).visibility)
        assertEquals("Version 1.0.107", splash.findViewById<TextView>(R.id.tv_version).text.toString())
        // The next line's nextStartedActivity consumes the intent, so the wait only peeks until
        // one exists.
        waitFor { next(splash) != null }
        val toRegistration = shadowOf(splash).nextStartedActivity
        assertEquals(RegistrationActivity::class.java.name, toRegistration.component!!.className)

        // The phone "+33 612 345 678" ends up as user id "33612345678", its digits only.
        assertEquals(MainActivity::class.java.name, signUp("Ann", "+33 612 345 678").component!!.className)
        assertEquals("33612345678", WCSharedPreferences.getInstance(app).userId)
        // The stored self user carries the name given at sign-up.
        assertEquals("Ann", io { app.chatRepository.getSelfUser() }.userName)
    }

    @Test
    fun withUserItMigratesThenOpensTheMainScreenWithTheConversation() {
        shadowOf(app).grantPermissions(*perms)
        // A stored user row plus version 100 send the splash down the migration path instead of
        // registration.
        app.database.sql("INSERT INTO user_table (userId, userName, birthdate, lastUpdateDate, discoverable) VALUES ('1', 'Me', 0, 0, 1)")
        val prefs = WCSharedPreferences.getInstance(app).apply { setVersion(100) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(app, SplashActivity::class.java).putExtra("INTENT_CONVERSATION_ID", "c1")).setup().get()
        // Waits for both the next activity and the migration flag, since either may be ready
        // first.
        waitFor { next(splash) != null && prefs.isMigrationDone }
        assertEquals(MainActivity::class.java.name, next(splash).component!!.className)
        // The conversation id given to the splash is passed on to the main screen.
        assertEquals("c1", next(splash).getStringExtra("INTENT_CONVERSATION_ID"))
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.optimizingDB).visibility)
    }
}
