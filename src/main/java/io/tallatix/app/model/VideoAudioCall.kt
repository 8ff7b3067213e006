/*
 * Mutable pair of a session ID and token, both non-null strings.
 */
package io.tallatix.app.model

data class VideoAudioCall(var sessionID: String, var token: String)
