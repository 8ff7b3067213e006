package io.tallatix.app.notification

import android.app.NotificationManager
import android.content.Context

object NotificationHelper {

    /** Creates the call and message channels, which the notifications of CallNotifications and ChatListener post to. */
    fun init(context: Context) {
        // Call this before anything posts; a notification sent to a channel that does not exist is
        // not shown.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createCallNotificationChannel(manager)
        createGeneralNotificationChannel(manager)
    }
}
