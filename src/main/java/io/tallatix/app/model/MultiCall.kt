/*
 * Immutable record of a participant id, video flag, call state and call date.
 */
package io.tallatix.app.model

data class MultiCall(val participantId: String, val isVideoCall: Boolean, val callState: String, val callDate: String)
