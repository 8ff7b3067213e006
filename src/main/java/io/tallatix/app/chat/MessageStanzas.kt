/*
 * Turns a stored chat message into an outgoing XMPP stanza and derives the recipient JID. When the
 * keys allow it and the message type qualifies, the JSON body is AES-encrypted. The stanza then
 * carries an RSA-wrapped symmetric key and plain notification metadata as extension elements.
 */
package io.tallatix.app.chat

import io.tallatix.app.db.entity.Encryption
import io.tallatix.app.db.entity.Message
import io.tallatix.app.db.entity.NotificationData
import io.tallatix.app.managers.ServerConfig
import io.tallatix.app.transport.ChatListener
import io.tallatix.app.utils.EncryptionUtil
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import org.jivesoftware.smack.packet.Message as XmppMessage

private fun buildEncryptionExtension(version: String, key: String, publicKey: String): StandardExtensionElement {
    val enc = Encryption()
    enc.encryptionVersion = version
    enc.encryptedSymmetricKey = EncryptionUtil.encryptRsa(key, publicKey)
    return StandardExtensionElement.builder("encryption", "jabber:client").setText(enc.toJson()).build()
}

fun Message.jid(): Jid {
    // One-to-one messages go to participantId at the socket host, and group messages go to
    // conversationId at conference.<conferenceDomain>.
    var jid = "$participantId@${ServerConfig.socketHost}"
    if (isGroupMessage) {
        jid = "$conversationId@conference.${ChatListener.conferenceDomain}"
        // Acknowledgements in a group carry the participant as resource
        if (isAck) {
            jid += "/$participantId"
        }
    }
    return JidCreate.from(jid)
}

fun Message.needToEncrypt(): Boolean {
    var encrypt = false

    when (messageType) {
        "LOCATION", "TEXT", "AUDIO", "IMAGE", "VIDEO", "SPEECHABLE", "CONTACT" -> {
            encrypt = true
        }
    }

    return encrypt
}

private fun buildNotificationExtension(message: Message): StandardExtensionElement {
    val dt = NotificationData()
    dt.messageType = message.messageType
    // Missing rtc, event or group values are sent as "0", so the notification JSON always carries
    // them.
    dt.rtcCode = message.rtcCode ?: "0"
    dt.eventCode = message.eventCode ?: "0"
    dt.groupName = message.groupName ?: "0"
    return StandardExtensionElement.builder("notification-data", "jabber:client").setText(dt.toJson()).build()
}

fun Message.xmppMessage(publicKey: String?, key: String?, version: String?): XmppMessage {
    val stanza = XmppMessage(this.jid())
    // The body stays plain JSON when any encryption condition fails, and the two extensions are
    // only added alongside an encrypted body.
    var body = this.toJson()
    // Encrypt only when the public key, version and symmetric key are all usable
    if (!publicKey.isNullOrBlank() && publicKey != "null" &&
        !version.isNullOrBlank() &&
        !key.isNullOrBlank() &&
        needToEncrypt()
    ) {
        stanza.addExtension(buildEncryptionExtension(version, key, publicKey))
        stanza.addExtension(buildNotificationExtension(this))
        body = EncryptionUtil.encryptAes(body, key)
    }
    if (isTyping) {
        stanza.addExtension(StandardExtensionElement("no-store", "urn:xmpp:hints"))
    }
    stanza.body = body
    stanza.type = XmppMessage.Type.chat
    // Group acknowledgements stay type chat and are addressed to the full JID with the participant
    // resource from jid().
    if (isGroupMessage && !isAck) {
        stanza.type = XmppMessage.Type.groupchat
    }
    // The thread carries the conversation id and the stanza id carries the message id.
    stanza.thread = conversationId
    stanza.stanzaId = messageId
    return stanza
}
