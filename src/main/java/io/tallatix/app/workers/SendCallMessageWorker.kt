package io.tallatix.app.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.tallatix.app.WCApplication
import io.tallatix.app.db.entity.Message
import io.tallatix.app.transport.ApiMessageTransport

/**
 * Sends a call message (JSON under SEND_MESSAGE_WORKER_PARAM) through the API when the chat session
 * is not connected; no encryption, as for calls sent through the session.
 */
class SendCallMessageWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Missing or unparsable input ends the work as failed; WorkManager does not retry a
        // failure.
        val message = Message.fromJson(inputData.getString("SEND_MESSAGE_WORKER_PARAM")) ?: return Result.failure()
        ApiMessageTransport.factory.getInstance(applicationContext as WCApplication)
            .sendChatMessage(message, null, null, null)
        // Success is reported once sendChatMessage returns, and WorkManager does not rerun the
        // work after that.
        return Result.success()
    }
}
