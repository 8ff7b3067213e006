package io.tallatix.app.transport

import io.tallatix.app.db.entity.Message

interface MessageSender {
    /**
     * Every argument is nullable; implementations decide how null input is handled.
     */
    fun sendMessage(message: Message?, chatnalId: String?, chatnalHash: String?, uploadedIds: String?)
    fun sendChatMessage(message: Message?, chatnalId: String?, chatnalHash: String?, uploadedIds: String?)
}
