/*
 * Mutable bag of optional string parameters plus a video flag; strings default to null, isVideo to
 * false.
 */
package io.tallatix.app.model

data class IntentParams(
    var id: String? = null,
    var name: String? = null,
    var lang: String? = null,
    var pic: String? = null,
    var conversationId: String? = null,
    var callId: String? = null,
    var json: String? = null,
    var isVideo: Boolean  =false
)
