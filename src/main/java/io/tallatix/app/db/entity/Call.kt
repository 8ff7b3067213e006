package io.tallatix.app.db.entity

import io.tallatix.app.model.SearchItem

/**
 * A row of call_table (the recent-calls log); callID is given by the database on insert.
 */
data class Call(
    var sessionId: String?,
    var participantId: String,
    var participantName: String?,
    var participantProfilePicUrl: String,
    var participantLanguage: String?,
    var isVideoCall: Boolean,
    var callState: String?,
    var callStartTimeStamp: Long,
    var callDuration: Long
) : SearchItem {
    /**
     * Stays 0 until the row is inserted and the database assigns it. Being outside the
     * constructor, it is ignored by equals, hashCode, toString and copy.
     */
    var callID: Long = 0
}
