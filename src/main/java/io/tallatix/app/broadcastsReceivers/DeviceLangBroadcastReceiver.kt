/*
 * Asks the application's languages repository to select the device language whenever the system
 * reports a locale change, and ignores any other action.
 */
package io.tallatix.app.broadcastsReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.tallatix.app.WCApplication
import io.tallatix.app.contactsync.LanguagesInterface

class DeviceLangBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // This is a hard cast, so a Context whose application is not WCApplication throws here,
        // before the action is even checked.
        val languageRepository: LanguagesInterface =
            (context.applicationContext as WCApplication).languagesRepository

        when (intent.action) {

            Intent.ACTION_LOCALE_CHANGED -> {
                languageRepository.selectDeviceLanguage()
            }
        }
    }
}
