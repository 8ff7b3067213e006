/*
 * Shows the settings layout and makes the send-logs text call sendEmail with the app name and
 * version as one string and the device maker, model and Android release as another.
 */
package io.tallatix.app.ui.settings

import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.tallatix.app.BuildConfig
import io.tallatix.app.R
import io.tallatix.app.logs.LogUtils.sendEmail

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        title = getString(R.string.settings)
        findViewById<TextView>(R.id.sendLogsTV).setOnClickListener {
            sendEmail("${getString(R.string.app_name)} ${BuildConfig.VERSION_NAME}",
                "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}")
        }
    }
}
