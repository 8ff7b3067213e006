/*
 * Runs one search over contacts, conversations, calls and messages and posts the merged list for
 * the search screen. It also turns a chosen result into IntentParams for opening a chat or a call.
 * retrieveQuery works on the IO dispatcher inside viewModelScope, so the search stops when the
 * ViewModel is cleared. The other lookups are suspend functions that switch to IO themselves.
 */
package io.tallatix.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.tallatix.app.WCApplication
import io.tallatix.app.chat.toGroupedCalls
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.User
import io.tallatix.app.model.IntentParams
import io.tallatix.app.model.SearchItem
import io.tallatix.app.model.SearchResult
import io.tallatix.app.model.combineLists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application as WCApplication
    private val chatRepository = app.chatRepository

    val currentUser: LiveData<User> = chatRepository.getSelfUserLiveData()
    val searchResults = MutableLiveData<MutableList<SearchItem>>()

    /**
     * Contacts by name, chats and groups by name, calls with the contacts found, messages by text.
     * isConversations only changes what a click opens (SearchFragment).
     */
    fun retrieveQuery(query: String, isConversations: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val contacts = chatRepository.searchContactsByName(query)
            // Calls are collected only for matched contacts with server data, with one repository
            // query per contact. toGroupedCalls joins neighbouring entries, so the calls are
            // sorted newest first before grouping.
            val calls = contacts.filter { it.isHasServerData }.flatMap { chatRepository.getCalls(it.id) }
            val result = SearchResult(
                conversations = app.database.conversationDao().searchConversations(query),
                groupedCalls = toGroupedCalls(calls.sortedByDescending { it.callStartTimeStamp }),
                contacts = contacts,
                messages = chatRepository.searchMessages(query)
            )
            // postValue because this runs off the main thread; each finished query replaces the
            // previous list, in the order combineLists gives.
            searchResults.postValue(result.combineLists().toMutableList())
        }
    }

    /**
     * Reads the self user from the database on IO; buildSearchItem takes its id.
     */
    suspend fun getSelfContact(): User? = withContext(Dispatchers.IO) { app.database.userDao().selfUser }

    suspend fun getConversation(conversationId: String): Conversation? =
        withContext(Dispatchers.IO) { chatRepository.getConversation(conversationId) }

    /**
     * Fills IntentParams by result type. Contacts and conversations carry a conversation id in
     * both id slots. A call carries no conversation id and its call id as a string. Any other item
     * gives params holding only isVideo.
     */
    fun buildSearchItem(item: SearchItem, selfId: String?, isVideo: Boolean, doOpenContact: Boolean): IntentParams =
        when (item) {
            is Contact -> {
                // Without a self id the conversation id stays null; otherwise it comes from both
                // user ids through Conversation.getConversationId.
                val conversationId = selfId?.let { Conversation.getConversationId(item.id, it) }
                // Only a contact result carries its own JSON in the params.
                IntentParams(item.id, item.displayName, item.language, item.avatar, conversationId, conversationId, item.toJson(), isVideo)
            }
            is Conversation -> if (item.isGroup) {
                // A group uses its conversation id as the target id and passes no language.
                IntentParams(item.conversationId, item.groupName, null, item.groupImageUrl, item.conversationId, item.conversationId, null, isVideo)
            } else {
                // A one-to-one chat targets the other participant, with that participant's name,
                // language and picture.
                IntentParams(item.participantId, item.participantName, item.participantLanguage, item.participantProfilePicUrl,
                    item.conversationId, item.conversationId, null, isVideo)
            }
            is Call -> IntentParams(item.participantId, item.participantName, item.participantLanguage, item.participantProfilePicUrl,
                null, item.callID.toString(), null, isVideo)
            else -> IntentParams(isVideo = isVideo)
        }
}
