/*
 * Pairs a user id with two encrypted key strings, which Gson maps from snake_case JSON keys.
 */
package io.tallatix.app.model

import com.google.gson.annotations.SerializedName

data class GroupParticipant(@SerializedName("user_id")val userId: String?, @SerializedName("group_encrypted_private_key")val groupEncryptedPrivateKey: String?, @SerializedName("encrypted_symmetric_key")val encryptedSymmetricKey: String?)
