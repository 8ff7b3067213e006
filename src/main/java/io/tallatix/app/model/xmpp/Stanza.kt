/*
 * Sender, recipient and message text that are sent together as one unit.
 */
package io.tallatix.app.model.xmpp

data class Stanza(
    val from: String,
    val to: String,
    val stanzaMessage: String
)
