/*
 * Lets the media viewer's host forward the shown, possibly null, message.
 */
package io.tallatix.app.ui.mediaViewer

import io.tallatix.app.db.entity.Message

interface ForwardMessageListener {
    fun onForwardMediaMsg(message: Message?)
}
