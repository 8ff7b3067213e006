/*
 * Splash screen that holds startup until the contacts and storage permissions are granted, then
 * opens registration or the main screen. onCreate shows either the loading view with the app
 * version or a permission panel. The grant button asks for the permissions through
 * EasyPermissions, and the callbacks either finish the activity or continue. Where isMiuiDevice is
 * true, a dialog first opens a permission editor with request code 101, and onActivityResult
 * resumes when the user returns. continueToRegOrGoOn asks SplashViewModel for the self user and
 * opens registration, or waits, starts the database migration and opens MainActivity.
 */
package io.tallatix.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import io.tallatix.app.BaseActivity
import io.tallatix.app.R
import io.tallatix.app.analytics.Analytics
import io.tallatix.app.chat.getAnalytics
import io.tallatix.app.utils.LinkTouchMovementMethod
import io.tallatix.app.utils.LinkTouchMovementMethod.OnLinkTouchListener
import io.tallatix.app.viewmodel.SplashViewModel
import io.tallatix.app.viewmodel.UserViewModel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    private var splashViewModel: SplashViewModel? = null
    private var userViewModel: UserViewModel? = null
    /**
     * Shadows the Activity's packageManager property and is assigned in onCreate only when every
     * permission is already held.
     */
    private var packageManager: PackageManager? = null
    /**
     * Stays null if the package lookup throws.
     */
    private var packageInfo: PackageInfo? = null
    /**
     * onPermissionsGranted compares the size of the granted list with this array, so all three
     * entries must be granted before the splash goes on.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private fun requestPermissions() {
        val msgExplanation = getString(R.string.msg_permissions_explan_body)
        // 100 is the request code, and the results arrive in onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.requestPermissions(this, msgExplanation, 100, *permissions)
    }

    private fun continueToRegOrGoOn() {
        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // before it reaches a navigation call.
        lifecycleScope.launch {
            val user = splashViewModel?.getSelfUser()
            if (user == null) {
                openRegistrationActivity()
            } else {

                // Only a returning user sees this pause of 2000 ms; new users go to registration
                // at once.
                delay(2000)

                // The migration starts before MainActivity opens; progress is shown through
                // migrationDoneLiveData, which is observed in onCreate.
                splashViewModel?.startDbMigration()
                openMainActivity()
            }
        }
    }
    
    /**
     * Runs getprop as a separate process and returns the first line it prints, or null on
     * IOException. The reader is closed again in finally so that it is also released when an
     * exception is thrown.
     */
    private fun getMiuiVersionName(): String? {
        var reader: BufferedReader? = null
        return try {
            val process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
            reader = BufferedReader(
                InputStreamReader(process.inputStream),
                1024
            )
            val line: String = reader.readLine()
            reader.close()
            line
        } catch (ex: IOException) {
            null
        } finally {
            try {
                reader?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    private fun isMiuiDevice(): Boolean {
        // This is true only if the manufacturer matches case-insensitively and the property is
        // non-blank. For example, a matching manufacturer with empty getprop output gives false.
        return if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
            val miuiVersionName = getMiuiVersionName()
            miuiVersionName != null && !miuiVersionName.isBlank()
        } else {
            false
        }
    }

    /**
     * Open MIUI permission editor
     */
    private fun openMiuiPermissionEditor() {
        // Two editor activity names are tried in order, and app details settings is the last
        // fallback. ActivityNotFoundException is a RuntimeException, so it moves on to the next
        // attempt. Every path uses 101, so onActivityResult continues whichever screen opened.
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setClassName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            intent.putExtra("extra_pkgname", this.packageName)
            startActivityForResult(intent, 101)
        } catch (ex: RuntimeException) {
            try {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", this.packageName)
                startActivityForResult(intent, 101)
            } catch (ex2: RuntimeException) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", this.packageName, null)
                intent.data = uri
                startActivityForResult(intent, 101)
            }
        }
    }

    private fun openMainActivity() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // Passes the conversation id from the launching intent on to MainActivity. finish then
        // removes the splash screen from the back stack.
        if (intent.hasExtra("INTENT_CONVERSATION_ID")) {
            mainIntent.putExtra(
                "INTENT_CONVERSATION_ID",
                intent.getStringExtra("INTENT_CONVERSATION_ID")
            )
        }
        startActivity(mainIntent)
        overridePendingTransition(
            R.anim.fragment_fade_enter,
            R.anim.fragment_fade_exit
        )
        finish()
    }

    private fun openRegistrationActivity() {
        // No extras are forwarded on this path.
        startActivity(Intent(this, RegistrationActivity::class.java))
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 101 is handled, and the result code is ignored, so routing continues whatever the
        // user did in the editor.
        when (requestCode) {
            101 -> {
                continueToRegOrGoOn()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_splash)

        // API 30 and newer hide the status bar through the insets controller; older versions use
        // FLAG_FULLSCREEN.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.setDecorFitsSystemWindows(false)
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)

        splashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        // Any emitted value, including false or null, shows the optimizingDB text.
        splashViewModel?.migrationDoneLiveData?.observe(this, object : Observer<Boolean?>{
            override fun onChanged(b: Boolean?) {
                findViewById<TextView>(R.id.optimizingDB).visibility = View.VISIBLE
            }
        })

        // This first check only chooses which panel to show. Routing starts from the second check
        // further down, after all views are set up.
        if (EasyPermissions.hasPermissions(this, *permissions)) {
            findViewById<LinearLayout>(R.id.ll_splash_permissions)?.visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.cl_loading)?.visibility = View.VISIBLE

            try {
                packageManager = getPackageManager()
                packageInfo = packageManager?.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            findViewById<TextView>(R.id.tv_version)?.text =
                getString(R.string.Version) + " " + packageInfo?.versionName
        } else {
            findViewById<ConstraintLayout>(R.id.cl_loading)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_splash_permissions)?.visibility = View.VISIBLE
        }

        // The privacy and terms strings fill the two placeholders. FROM_HTML_MODE_LEGACY then
        // turns the resulting markup into link spans.
        val htmlStrWithLinks = String.format(
            getString(R.string.splash_read_terms),
            getString(R.string.splash_privacy),
            getString(R.string.splash_terms)
        )

        findViewById<TextView>(R.id.tv_terms)?.text =
            HtmlCompat.fromHtml(htmlStrWithLinks, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The movement method makes the links clickable. Its listener returns false, so touches
        // fall through to the default handling.
        LinkTouchMovementMethod.getInstance().apply {
            listener = NoopTouchListener
        }
            .also {
            findViewById<TextView>(R.id.tv_terms)?.movementMethod = it
        }

        findViewById<Button>(R.id.b_grant_permission)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                requestPermissions()
            }
        })

        // When permissions are already held, routing starts at once. Otherwise it waits for the
        // grant callbacks.
        if (EasyPermissions.hasPermissions(this, *permissions)) {
            continueToRegOrGoOn()
        }

        // Tracked on every onCreate, including recreations of the activity.
        getAnalytics(this).track(Analytics.Action.OpenApp)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Any denial closes the splash, even if only one permission was refused.
        finish()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // A partial grant does not move on here. For example, 2 granted against 3 requested gives
        // 2 != 3, so nothing happens.
        if (perms.size == permissions.size) {
            if (isMiuiDevice()) {
                AlertDialog.Builder(this)
                    .setMessage(R.string.other_permission)
                    .setPositiveButton(android.R.string.ok, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            openMiuiPermissionEditor()
                            // The dialog is dismissed only after the editor has been launched, and
                            // routing resumes in onActivityResult.
                            dialog.dismiss()
                        }
                    })
                    .show()

            } else {
                continueToRegOrGoOn()
            }
        }
    }

    /**
     * Link touch listener that never consumes the touch event
     */
    private object NoopTouchListener : OnLinkTouchListener {

        /**
         * Returning false never consumes the event, so link touches keep their default behaviour.
         */
        override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent): Boolean {
            return false
        }
    }
}
