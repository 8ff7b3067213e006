/*
 * Couples a contact with a nullable ackStatus and ackTime for one message.
 */
package io.tallatix.app.model

import io.tallatix.app.db.entity.Contact

data class MessageInfo (val contact: Contact, val ackStatus: String?, val ackTime: Long?)
