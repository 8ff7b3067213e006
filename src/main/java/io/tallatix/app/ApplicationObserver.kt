package io.tallatix.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.tallatix.app.transport.ChatListener

/**
 * Once no screen of the app is visible, no conversation counts as open, so its messages are notified.
 */
class ApplicationObserver(app: WCApplication) : LifecycleObserver {

    /**
     * Runs on the ON_STOP event of whatever lifecycle this observer is added to.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppStopped() {
        ChatListener.currentConversationId = null
    }
}
