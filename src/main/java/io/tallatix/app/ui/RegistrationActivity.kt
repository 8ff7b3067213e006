/*
 * Registration and sign-in run as a fixed sequence. The API callback hands the returned id and
 * token to signIn together with the trimmed name. signIn writes the preferences at once. It then
 * does both database inserts on the IO dispatcher and, only after they finish, starts the app's
 * foreground work, asks for a contact refresh and replaces itself with the main screen.
 */
package io.tallatix.app.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import io.tallatix.app.BaseActivity
import io.tallatix.app.BuildConfig
import io.tallatix.app.R
import io.tallatix.app.WCApplication
import io.tallatix.app.api.WochatApi
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.ContactServer
import io.tallatix.app.viewmodel.ContactViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale

/**
 * Sign-in stand-in: name and phone are registered with the API, which answers the user id and token; both go to the
 * preferences, the self user to the user and contact tables, then the service and the contact sync start and the main
 * screen opens.
 */
class RegistrationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        val name = findViewById<EditText>(R.id.reg_name_et)
        val phone = findViewById<EditText>(R.id.reg_phone_et)
        val error = findViewById<TextView>(R.id.reg_error_tv)
        findViewById<Button>(R.id.reg_submit_b).setOnClickListener { button ->
            button.isEnabled = false
            WochatApi.getInstance(application, null, null).register(name.text.toString().trim(), phone.text.toString().trim(),
                object : WochatApi.ApiCallback {
                    override fun onResult(success: Boolean, message: String?, throwable: Throwable?, json: JSONObject?) {
                        if (success && json != null) {
                            // Success also requires a JSON body; getString throws a JSONException
                            // if user_id or token is absent.
                            signIn(json.getString("user_id"), json.getString("token"), name.text.toString().trim())
                        } else {
                            button.isEnabled = true
                            // The error text uses the server message, falls back to the
                            // throwable's message, and may be null if both are.
                            error.text = getString(R.string.reg_failed, message ?: throwable?.message)
                        }
                    }
                })
        }
    }

    private fun signIn(userId: String, token: String, userName: String) {
        val app = application as WCApplication
        val preferences = WCSharedPreferences.getInstance(app)
        val locale = Locale.getDefault()
        preferences.userId = userId
        preferences.token = token
        // Country and language come from the device's default locale, so en_US gives "US" and
        // "en"; the same values go into the user row and the self contact.
        preferences.setCountryCode(locale.country)
        preferences.setLanguageCode(locale.language)
        lifecycleScope.launch {
            // Both inserts run on the IO dispatcher, and the remaining steps resume on the main
            // thread only after both have finished, so the main screen starts with the self user
            // stored.
            withContext(Dispatchers.IO) {
                app.database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO user_table (userId, userName, countryCode, language, os, appVersion, " +
                        "birthdate, lastUpdateDate, discoverable) VALUES (?, ?, ?, ?, 'android', ?, 0, ?, 1)",
                    arrayOf(userId, userName, locale.country, locale.language, BuildConfig.VERSION_NAME, System.currentTimeMillis())
                )
                // the self user among the server contacts, which messages and group members reference
                app.database.contactDao().insert(Contact().apply {
                    contactId = userId
                    isHasServerData = true
                    contactServer = ContactServer().apply {
                        this.userId = userId; this.userName = userName; countryCode = locale.country; language = locale.language
                    }
                })
            }
            app.onAppForegrounded()
            // This ViewModel is scoped to this activity, and the refresh is started before the
            // activity finishes.
            ViewModelProvider(this@RegistrationActivity).get(ContactViewModel::class.java).refreshContacts()
            startActivity(Intent(this@RegistrationActivity, MainActivity::class.java))
            finish()
        }
    }
}
