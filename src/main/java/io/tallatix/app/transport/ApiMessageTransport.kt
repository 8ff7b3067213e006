/*
 * Sends chat messages through an HTTP API call rather than a live connection. Each message is
 * turned into an XMPP message with the given keys and encryption version, then serialized to XML.
 * Call offers are posted on their own; other messages are wrapped in a one-item Stanza list. User
 * ID and token are read from shared preferences once, at construction, and handed to the API
 * client, so this instance keeps those values for its lifetime. Failures are only logged.
 */
package io.tallatix.app.transport

import io.tallatix.app.WCApplication
import io.tallatix.app.api.WochatApi
import io.tallatix.app.chat.xmppMessage
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Message
import io.tallatix.app.logs.AppLogger
import io.tallatix.app.model.xmpp.Stanza
import io.tallatix.app.utils.SingletonHolder
import org.json.JSONObject

class ApiMessageTransport private constructor(application: WCApplication) : MessageSender {

    private val tag = "ApiMessageTransport"

    companion object {
        /**
         * The constructor is private, so the shared instance is obtained through this factory.
         */
        val factory = Factory()
    }

    private val userId: String?
    private val userToken: String?

    private var api: WochatApi
    private var prefs: WCSharedPreferences?


    init {
        // If prefs is null, userId and userToken stay null and are passed to the API as null.
        prefs = WCSharedPreferences.getInstance(application)
        userId = prefs?.getUserId()
        userToken = prefs?.getToken()
        api = WochatApi.getInstance(application, userId, userToken)
    }

    /**
     * Delegates with the same arguments, so both interface methods behave identically here.
     */
    override fun sendMessage(message: Message?, encryptionVersion: String?, publicKey: String?, symmetricKey: String?) {
        sendChatMessage(message, encryptionVersion, publicKey, symmetricKey)
    }

    override fun sendChatMessage(message: Message?, encryptionVersion: String?, publicKey: String?, symmetricKey: String?) {
        // A null message is dropped without logging or callback.
        if (message == null) return
        val stanzaMessage = message.xmppMessage(
            publicKey, symmetricKey,
            encryptionVersion
        ).toXML(null).toString()
        // Call offers send only the XML string, without the separate from/to fields used below.
        if (message.isCallOffer) {
            api.sendCallOffer(
                stanzaMessage,
                object : WochatApi.ApiCallback {
                    override fun onResult(status: Boolean, message: String?, e: Throwable?, json: JSONObject?) {
                        if (!status) {
                            // Here message is the callback's string parameter, which shadows the
                            // Message argument; failures are logged and nothing is retried or
                            // reported to the caller.
                            AppLogger.e(tag, "sendChatMessage: $message", e)
                        }
                    }
                })
        } else {
            val from = message.senderId
            val to = message.participantId
            // senderId becomes from and participantId becomes to, alongside the same XML already
            // built above.
            val stanza = Stanza(from, to, stanzaMessage)
            // send single message
            api.sendStanzas(listOf(stanza),
                object : WochatApi.ApiCallback {
                    override fun onResult(status: Boolean, message: String?, e: Throwable?, json: JSONObject?) {
                        if (!status) {
                            AppLogger.e(tag, "sendChatMessage: $message", e)
                        }
                    }
                })
        }
    }

    class Factory : SingletonHolder<ApiMessageTransport, WCApplication>({ ApiMessageTransport(it) })
}
