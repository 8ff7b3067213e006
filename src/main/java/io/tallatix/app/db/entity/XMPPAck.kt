/*
 * Bundles a stanza id, its Message and a group flag, plus three nullable strings that are set
 * after construction or through the secondary constructor.
 */
package io.tallatix.app.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class XMPPAck(
    @Expose
    @SerializedName("stanza_id")
    val stanzaID: String,

    @Expose
    @SerializedName("message")
    val message: Message,

    @Expose
    @SerializedName("is_group")
    val isGroup: Boolean = false
) {
    @Expose
    @SerializedName("participant_public_key")
    var participantPublicKey: String? = null

    @Expose
    @SerializedName("participant_symmetric_key")
    var participantSymmetricKey: String? = null

    @Expose
    @SerializedName("sender_encr_version")
    var senderEncrVersion: String? = null

    /**
     * Delegates to the primary constructor, where isGroup has no default, then fills the three
     * extra fields; passing nulls leaves them as the plain constructor would.
     */
    constructor(
        stanzaID: String,
        message: Message,
        isGroup: Boolean,
        participantPublicKey: String?,
        participantSymmetricKey: String?,
        senderEncrVersion: String?
    ) : this(stanzaID, message, isGroup) {
        this.participantPublicKey = participantPublicKey
        this.participantSymmetricKey = participantSymmetricKey
        this.senderEncrVersion = senderEncrVersion
    }
}
