/*
 * Creates the app's call and general notification channels and posts an incoming-call notification
 * with accept, decline and full-screen actions. On API 26 and later, createCallNotificationChannel
 * must run before notificationCall, because the call notification is posted to the channel by its
 * id string and is not shown if that channel is missing. The call notification uses the fixed id
 * 2001, so passing 2001 to cancelNotification removes it.
 */
package io.tallatix.app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import io.tallatix.app.R

fun createCallNotificationChannel(manager: NotificationManager) {
    createCallChannel(manager)
}

fun createGeneralNotificationChannel(manager: NotificationManager) {
    createGeneralChannel(manager)
}

private fun createCallChannel(manager: NotificationManager) {
    // Channels exist only from API 26 (O). Below that this does nothing, and sound and priority
    // come from the builder settings in notificationCall.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .build()

        val channel = NotificationChannel(
            "TALLATIX_CALL_CHANNEL_ID",
            "Calls Channel",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = "This is used for calls"
        // The default ringtone with ringtone usage makes the channel ring like a phone call rather
        // than play a short alert. A channel's sound and importance stay fixed once created, even
        // if it is created again with the same id.
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), audioAttributes)
        manager.createNotificationChannel(channel)
    }
}

private fun createGeneralChannel(manager: NotificationManager) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            "woch",
            "Notifications",
            NotificationManager.IMPORTANCE_HIGH
        )

        channel.description = "Notification Preferences"
        channel.enableVibration(true)

        // Public visibility shows the caller name and call type on the lock screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        manager.createNotificationChannel(channel)
    }
}

fun Context.cancelNotification(id: Int) {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancel(id)
}

fun Context.notificationCall(
    receiveCallBroadCastIntent: Intent,
    acceptCallBroadCastIntent: Intent,
    declineCallIntent: Intent,
    acceptCallActivityIntent: Intent,
    receivedCallActivityIntent: Intent,
    isVideoCall: Boolean,
    contactName: String?
) {
    val receivePendingIntent: PendingIntent
    val acceptPendingIntent: PendingIntent

    // From API 29 the receive/accept actions go to broadcast receivers, below that straight to activities
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so each
        // call's intent extras replace the last call's. The distinct codes 1200, 1201 and 1202
        // keep the accept, decline and receive intents apart.
        receivePendingIntent = PendingIntent.getBroadcast(
            this,
            1202, receiveCallBroadCastIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        acceptPendingIntent = PendingIntent.getBroadcast(
            this,
            1200, acceptCallBroadCastIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    } else {
        receivePendingIntent = PendingIntent.getActivity(
            this,
            1202, receivedCallActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        acceptPendingIntent = PendingIntent.getActivity(
            this,
            1200, acceptCallActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    // Decline goes to a broadcast on every API level, unlike accept and receive.
    val declinePendingIntent = PendingIntent.getBroadcast(
        this,
        1201,
        declineCallIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    val callTypeMessage = if (isVideoCall) getString(R.string.in_video_call) else getString(R.string.in_audio_call)

    // This id must match the one given in createCallChannel.
    val builder = NotificationCompat.Builder(this, "TALLATIX_CALL_CHANNEL_ID")
        .setSmallIcon(R.drawable.ic_stat_name)
        .setContentTitle(contactName)
        .setContentText(callTypeMessage)
        .setCategory(NotificationCompat.CATEGORY_CALL)
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
        .addAction(R.drawable.ic_answer, getString(R.string.accept), acceptPendingIntent)
        .addAction(R.drawable.ic_hangup, getString(R.string.decline), declinePendingIntent)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)
        .setFullScreenIntent(receivePendingIntent, true)

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Because the id is fixed, a new incoming call replaces any call notification that is still
    // showing.
    notificationManager.notify(2001, builder.build())
}
