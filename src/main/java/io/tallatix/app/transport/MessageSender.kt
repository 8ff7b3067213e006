/*
 * Both methods take a nullable message plus an optional encryption version, public key and
 * symmetric key.
 */
package io.tallatix.app.transport

import io.tallatix.app.db.entity.Message

interface MessageSender {
    fun sendMessage(message: Message?, encryptionVersion: String?, publicKey: String?, symmetricKey: String?)
    fun sendChatMessage(message: Message?, encryptionVersion: String?, publicKey: String?, symmetricKey: String?)
}
