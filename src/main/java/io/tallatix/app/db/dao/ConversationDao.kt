/*
 * Declares the conversation_table operations: calls that read or change one conversation by id,
 * bulk reads of all, group or one-to-one conversations, and LiveData streams for UI observers.
 * Most writes take a conversation id plus only the columns they change, while a few take a
 * participant or user id instead. @JvmSuppressWildcards keeps the List and LiveData types in the
 * Java signatures free of "? extends" wildcards, so Java implementers and callers see exactly
 * List<Conversation>.
 */
package io.tallatix.app.db.dao

import androidx.lifecycle.LiveData
import io.tallatix.app.db.entity.Conversation
import java.util.Date

/**
 * Storage operations for conversation_table (Kotlin: callers pass named arguments).
 */
@JvmSuppressWildcards
interface ConversationDao {
    fun insert(conversation: Conversation?)
    /**
     * Takes a participant id, not a conversation id.
     */
    fun updateParticipantInfo(participantId: String?, profilePicUrl: String?, participantLanguage: String?)
    /**
     * Takes the same arguments as updateLastMessage plus count.
     */
    fun updateLastMessageAndUnread(conversationId: String?, messageId: String?, timestamp: Long, messageBody: String?, fromId: String?, senderName: String?, status: String?, type: String?, duration: Int, count: Int)
    fun setEncryptedMsgShowed(id: String?, showed: Boolean)
    /**
     * The returned list type is non-null, so Kotlin callers use it without a null check.
     */
    fun getOneToOneConversations(): List<Conversation>
    fun observeUnreadCount(): LiveData<Int>
    fun hasMessages(conversationId: String?): Boolean
    fun observeConversations(): LiveData<List<Conversation>>
    fun updateLastMessage(conversationId: String?, messageId: String?, timestamp: Long, messageBody: String?, fromId: String?, senderName: String?, status: String?, type: String?, duration: Int)
    fun resetUnreadCount(conversationId: String?)
    /**
     * groupCreatedDate is a java.util.Date and may be null.
     */
    fun updateGroupInfo(conversationId: String?, groupName: String?, groupDesc: String?, groupImage: String?, groupCreatedDate: Date?, groupCreatedBy: String?)
    fun updateLastMessageAckStatus(conversationId: String?, messageId: String?, status: String?)
    fun setMagicButtonLangCode(conversationId: String?, langCode: String?)
    /**
     * The nullable result lets a missing value come back as null.
     */
    fun getLastMessageAckStatus(conversationId: String?): String?
    fun getGroupSymmetricKey(id: String?): String?
    fun getGroupPrivateKey(id: String?): String?
    fun updateGroupImageUrl(conversationId: String?, imageUrl: String?)
    fun updateGroupName(conversationId: String?, name: String?)
    fun leaveGroup(conversationId: String?)
    fun markLeftGroup(conversationId: String?, lastMessage: String?)
    fun setWaitForLeaving(conversationId: String?)
    fun setSelfInGroup(conversationId: String?)
    fun deleteConversation(conversationId: String?)
    fun updateParticipantName(conversationId: String?, participantName: String?)
    fun updateParticipantDetails(participantId: String?, name: String?, language: String?, profilePicUrl: String?)
    fun updateLastTypingText(conversationId: String?, text: String?)
    fun setMessageLifespan(conversationId: String?, lifespanSeconds: Int)
    fun observeMessageLifespan(conversationId: String?): LiveData<Int>
    fun updateGroupKeys(conversationId: String?, symmetricKey: String?, privateKey: String?)
    fun getAllGroups(): List<Conversation>
    fun isEncryptedMsgShowed(id: String?): Boolean
    fun observeMagicButtonLangCode(conversationId: String?): LiveData<String>
    fun isGroup(id: String?): Boolean
    fun getAllConversations(): List<Conversation>
    fun updateLastMessageText(conversationId: String?, text: String?)
    fun getGroupPublicKey(id: String?): String?
    fun observeActiveGroups(): LiveData<List<Conversation>>
    /**
     * Unlike the String? reads, the return type is non-null, so Kotlin callers do not check the
     * result for null.
     */
    fun getConversation(conversationId: String?): Conversation
    fun clearLastMessage(conversationId: String?)
    fun hasConversation(conversationId: String?): Boolean
    fun deleteAll()
    fun observeConversation(conversationId: String?): LiveData<Conversation>
    fun searchConversations(query: String?): List<Conversation>
    fun getForUser(userId: String?): List<Conversation>
    fun updateConversation(userId: String?, profilePicUrl: String?, conversationLanguage: String?)
}
