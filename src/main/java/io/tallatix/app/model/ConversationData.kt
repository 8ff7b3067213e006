/*
 * Carries a chat type, group id and user id that Gson reads from snake_case JSON keys.
 */
package io.tallatix.app.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ConversationData(@SerializedName("chat_type") var chatType: String?, @SerializedName("group_id") var groupId: String?, @SerializedName("user_id") var userId: String?) {
    companion object {
        /**
         * A new Gson instance is built on every call; a null json string yields null.
         */
        fun fromJson(json: String?): ConversationData? =
            Gson().fromJson(json, ConversationData::class.java)
    }
}
