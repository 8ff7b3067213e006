/*
 * Keeps process-wide selections of conversations and grouped calls in two lists. The setters add
 * items without duplicates or remove them, and the getters give counts, IDs and the first item.
 */
package io.tallatix.app.managers

import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.GroupedCall

object SelectionState {
    private val selectedConversations = mutableListOf<Conversation>()
    private val selectedCalls = mutableListOf<GroupedCall>()

    fun clearConversations() {
        selectedConversations.clear()
    }

    fun clearCalls() {
        selectedCalls.clear()
    }

    fun getCallCount(): Int = selectedCalls.size

    /**
     * Returns the backing list itself, so the result shows later selection changes.
     */
    fun getSelectedCalls(): List<GroupedCall> = selectedCalls

    fun getConversationIds(): List<String> = selectedConversations.map { it.id }

    fun getSelectedConversations(): List<Conversation> = selectedConversations

    fun getConversationCount(): Int = selectedConversations.size

    /**
     * Throws IndexOutOfBoundsException when no call is selected, so check getCallCount first.
     */
    fun getFirstCall(): GroupedCall = selectedCalls[0]

    fun getFirstConversation(): Conversation = selectedConversations[0]

    fun isCallSelected(call: GroupedCall): Boolean = selectedCalls.contains(call)

    /**
     * Matches by conversationId, so a different instance with the same conversationId counts as
     * selected.
     */
    fun isConversationSelected(conversation: Conversation): Boolean = selectedConversations.any { it.conversationId == conversation.conversationId }

    fun setCallSelected(call: GroupedCall, isSelected: Boolean) {
        if (isSelected) {
            // The contains check, which uses equals, keeps each call in the list at most once.
            if (!isCallSelected(call)) selectedCalls.add(call)
        } else {
            selectedCalls.remove(call)
        }
    }

    fun setConversationSelected(conversation: Conversation, isSelected: Boolean) {
        if (isSelected) {
            if (!isConversationSelected(conversation)) selectedConversations.add(conversation)
        } else {
            selectedConversations.remove(conversation)
        }
    }
}
