package io.tallatix.app.transport

import org.jivesoftware.smack.packet.Message

/**
 * Holds the callback types only; XMPPTransportProvider calls onMessage from Smack's asynchronous
 * stanza listener.
 */
interface ChatClient {

    /** Receives every message stanza the session gets. */
    interface EventListener {
        fun onMessage(stanza: Message)
    }

    /** Told once whether the session got connected and signed in. */
    fun interface ConnectCallback {
        fun onConnected(connected: Boolean)
    }
}
