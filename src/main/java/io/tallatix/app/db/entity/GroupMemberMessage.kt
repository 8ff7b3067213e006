/*
 * Holds the ack status and ack timestamp of one message for one user in one group, as a mutable
 * Gson-mapped object with snake_case JSON keys.
 */
package io.tallatix.app.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.apache.commons.lang3.builder.ToStringBuilder

class GroupMemberMessage {
    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    @Expose
    @SerializedName("group_id")
    var groupId: String? = null

    @Expose
    @SerializedName("message_id")
    var messageId: String? = null

    /**
     * New objects start at PENDING whichever constructor is used, and ackTimestamp stays 0 until
     * it is set.
     */
    @Expose
    @SerializedName("ack_status")
    var ackStatus: String? = "PENDING"

    @Expose
    @SerializedName("ack_timestamp")
    var ackTimestamp: Long = 0

    /**
     * Keeps the field defaults, so all three ids start as null.
     */
    constructor() {}

    constructor(userId: String, groupId: String, groupName: String?, messageId: String) {
        this.userId = userId
        this.groupId = groupId
        this.messageId = messageId
        this.ackStatus = "PENDING"
    }

    /**
     * ackTimestamp is left out of the string.
     */
    override fun toString(): String {
        return ToStringBuilder(this)
            .append("userId", userId)
            .append("groupId", groupId)
            .append("messageId", messageId)
            .append("ackStatus", ackStatus)
            .toString()
    }
}
