/*
 * Turns call broadcasts into actions. Every broadcast first cancels notification 2001, whatever
 * its action. An incoming-call or accept action then opens the call screen, built by
 * CallIntentBuilder from the intent's extras. A cancel action instead sends a "REJECTED" message
 * through the application's call repository. Senders must build their intents with the action
 * names and extra keys in the companion, or the matching branch finds nothing.
 */
package io.tallatix.app.broadcastsReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.tallatix.app.WCApplication
import io.tallatix.app.model.CallIntentBuilder
import io.tallatix.app.notification.cancelNotification

class CallsBroadcastReceiver : BroadcastReceiver() {

    /**
     * The notification is cancelled before the action is checked, so even an unknown action
     * removes it.
     */
    override fun onReceive(context: Context, intent: Intent) {
        context.cancelNotification(2001)

        when (intent.action) {
            // This branch matches the accept branch except for the last setSession argument, which
            // is false here and true there.
            RECEIVED_CALL_ACTION -> {
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an
                // Activity, and Android refuses startActivity from a non-Activity context without
                // it.
                context.startActivity(
                    CallIntentBuilder.create()
                        .setParticipant(
                            intent.getStringExtra(INTENT_PARTICIPANT_ID),
                            intent.getStringExtra(INTENT_CONTACT_NAME),
                            intent.getStringExtra(INTENT_LANGUAGE),
                            intent.getStringExtra(INTENT_AVATAR),
                            intent.getStringExtra(INTENT_MESSAGE_ID),
                            intent.getBooleanExtra(INTENT_IS_VIDEO_CALL, false),
                            false
                        )
                        .setSession(
                            intent.getStringExtra(INTENT_SESSION_ID),
                            WCApplication.CALL_REASON_INCOMING_CALL, false
                        )
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .build(context)
                )
            }

            ACCEPT_CALL_ACTION -> {
                context.startActivity(
                    CallIntentBuilder.create()
                        .setParticipant(
                            intent.getStringExtra(INTENT_PARTICIPANT_ID),
                            intent.getStringExtra(INTENT_CONTACT_NAME),
                            intent.getStringExtra(INTENT_LANGUAGE),
                            intent.getStringExtra(INTENT_AVATAR),
                            intent.getStringExtra(INTENT_MESSAGE_ID),
                            intent.getBooleanExtra(INTENT_IS_VIDEO_CALL, false),
                            false
                        )
                        .setSession(
                            intent.getStringExtra(INTENT_SESSION_ID),
                            WCApplication.CALL_REASON_INCOMING_CALL, true
                        )
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .build(context)
                )
            }
            // The rejection is sent only when both ids are present. It is skipped silently if the
            // application context is not a WCApplication or callRepository is null.
            CANCEL_CALL_ACTION -> {
                val participantId = intent.getStringExtra(INTENT_PARTICIPANT_ID)
                val sessionId = intent.getStringExtra(INTENT_SESSION_ID)
                val isVideo = intent.getBooleanExtra(INTENT_IS_VIDEO_CALL, false)
                if (participantId != null && sessionId != null) {
                    (context.applicationContext as? WCApplication)?.callRepository?.sendRTCMessage(
                        "REJECTED",
                        participantId, sessionId, isVideo
                    )
                }
            }
        }
    }

    /**
     * Plain, unprefixed action names and extra keys shared by this receiver and the code that
     * builds its intents.
     */
    companion object {
        const val RECEIVED_CALL_ACTION = "RECEIVED_CALL_ACTION"
        const val CANCEL_CALL_ACTION = "CANCEL_CALL_ACTION"
        const val ACCEPT_CALL_ACTION = "ACCEPT_CALL_ACTION"

        const val INTENT_SESSION_ID = "INTENT_SESSION_ID"
        const val INTENT_IS_VIDEO_CALL = "INTENT_IS_VIDEO_CALL"
        const val INTENT_PARTICIPANT_ID = "INTENT_PARTICIPANT_ID"
        const val INTENT_CONTACT_NAME = "INTENT_CONTACT_NAME"
        const val INTENT_LANGUAGE = "INTENT_LANGUAGE"
        const val INTENT_AVATAR = "INTENT_AVATAR"
        const val INTENT_MESSAGE_ID = "INTENT_MESSAGE_ID"

    }
}
