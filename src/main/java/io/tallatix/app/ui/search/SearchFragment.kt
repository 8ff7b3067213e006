/*
 * Shows search results from SearchViewModel and also acts as the adapter's click handler by
 * implementing its function type. The query and a conversations-or-calls mode come from arguments
 * set by newInstance or from updateQuery, and runSearch sends only non-blank queries to the view
 * model. The results LiveData builds the adapter on its first emission for a view and refills it
 * after that. A click is handled in a coroutine that loads the user's own contact if needed,
 * resolves the item to a conversation, call or contact, and then starts either
 * ConversationActivity or a call-detail intent.
 */
package io.tallatix.app.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.R
import io.tallatix.app.ViewIds
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.GroupedCall
import io.tallatix.app.db.entity.Message
import io.tallatix.app.db.entity.User
import io.tallatix.app.model.CallIntentBuilder
import io.tallatix.app.model.SearchItem
import io.tallatix.app.ui.messages.ConversationActivity
import io.tallatix.app.viewmodel.SearchViewModel
import kotlinx.coroutines.launch

/**
 * Implementing the function type lets setupRecyclerView pass this fragment as the adapter's click
 * listener.
 */
class SearchFragment : Fragment(), (SearchItem, Boolean, Boolean) -> Unit {

    private val viewModel: SearchViewModel by viewModels()

    /**
     * Stays null until the first result for the current view arrives.
     */
    private var adapter: SearchAdapter? = null
    private var searchQuery: String? = null
    private var currentUser: User? = null
    /**
     * Decides whether a tapped contact opens its chat or its detail screen; it is true when no
     * arguments are given.
     */
    private var isConversations = true

    /**
     * A null or blank query sends nothing, so the list keeps its previous results.
     */
    private fun runSearch() {
        val searchQuery = searchQuery

        if (!searchQuery.isNullOrBlank()) {
            viewModel.retrieveQuery(searchQuery, isConversations)
        }
    }

    fun updateQuery(searchQuery: String, isConversations : Boolean){
        this.searchQuery = searchQuery
        this.isConversations = isConversations
        runSearch()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When arguments exist, each new view resets the query and mode to the values given to
        // newInstance.
        arguments?.let {
            searchQuery = it.getString(SEARCH_QUERY)
            isConversations = it.getBoolean(IS_CONVERSATIONS)
        }

        // Only non-null users are stored, and if the view model has no currentUser LiveData,
        // nothing is observed.
        viewModel.currentUser?.observe(viewLifecycleOwner) {
            if (it != null) {
                currentUser = it
            }
        }

        // Observers are tied to this view, which a new view observes again. The first result for
        // the view creates its adapter, and later results refill it.
        adapter = null
        viewModel.searchResults.observe(viewLifecycleOwner) {
            // updateItems returns Unit, which is never null, so the elvis branch runs only when no
            // adapter exists yet.
            adapter?.updateItems(it, searchQuery)
                ?: setupRecyclerView(it)
        }

        runSearch()
    }

    private fun setupRecyclerView(list: MutableList<SearchItem>) {
        // With a null query no adapter is built, so the list stays empty and the next result tries
        // setup again.
        adapter = searchQuery?.let { SearchAdapter(requireContext(), list, it, this) }

        requireView()
            .findViewById<RecyclerView>(ViewIds.searchRecyclerView)
            .apply {
                layoutManager = LinearLayoutManager(activity)
                // The qualified name is needed because inside apply, adapter would mean the
                // RecyclerView's own property.
                adapter = this@SearchFragment.adapter
            }
    }

    override fun invoke(item: SearchItem, doOpenContact : Boolean, isVideo : Boolean) {
        // The coroutine is tied to the view's lifecycle, so lookups still running when the view is
        // destroyed are cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            // The observer may not have delivered the user yet, and both intent builders read the
            // user's id.
            if (currentUser == null) {
                currentUser = viewModel.getSelfContact()
            }

            var scrollToPositionId: String? = null
            var conversation: Conversation? = null
            var groupedCall: GroupedCall? = null
            var contact: Contact? = null

            // A header matches no branch, so tapping it does nothing.
            when (item) {
                is Conversation -> {
                    conversation = item
                }
                is GroupedCall -> {
                    groupedCall = item
                }
                is Contact -> {
                    contact = item
                }
                is Message -> {
                    // A found message opens its conversation scrolled to that message
                    conversation = viewModel.getConversation(item.conversationId)
                    scrollToPositionId = item.messageId
                }
            }

            // For example, tapping the video button on a contact in calls mode passes
            // doOpenContact true and isVideo true, which leads to openDetail(contact, true, true).
            if (contact != null) {
                if (isConversations) {
                    openConversation(contact, scrollToPositionId)
                } else {
                    openDetail(contact, isVideo, doOpenContact)
                }
            }

            // A row tap opens the chat, scrolled to the message when the result was one, while an
            // action button opens the detail screen.
            if (conversation != null) {
                if (doOpenContact) {
                    openDetail(conversation, isVideo, doOpenContact)
                } else {
                    openConversation(conversation, scrollToPositionId)
                }

            }

            if (groupedCall != null) {
                // A call is opened through its first call, and nothing happens if that is null.
                groupedCall.firstCall?.let { openDetail(it, isVideo, doOpenContact) }
            }
        }
    }

    private fun openDetail(searchItem: SearchItem, isVideo: Boolean, doOpenContact: Boolean) {
        // The user's id may still be null here if getSelfContact returned null.
        val itemParams = viewModel.buildSearchItem(searchItem, currentUser?.userId, isVideo, doOpenContact)
        val intentDetails = CallIntentBuilder.create()
            .setParticipant(
                itemParams.id,
                itemParams.name,
                itemParams.lang,
                itemParams.pic,
                itemParams.callId,
                itemParams.isVideo,
                true
            )
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .build(context)

        startActivity(intentDetails)
    }

    private fun openConversation(searchItem: SearchItem, scrollToPositionId: String?) {
        val itemParams = viewModel.buildSearchItem(searchItem, currentUser?.userId, false, false)
        val intent = Intent(context, ConversationActivity::class.java)
            .apply {
                // The receiving activity looks up these values by their literal keys, so renaming
                // a key here means the value no longer arrives.
                putExtra("INTENT_PARTICIPANT_ID", itemParams.id)
                putExtra("INTENT_PARTICIPANT_NAME", itemParams.name)
                putExtra("INTENT_PARTICIPANT_LANG", itemParams.lang)
                putExtra("INTENT_PARTICIPANT_PIC", itemParams.pic)
                putExtra("INTENT_CONVERSATION_ID", itemParams.conversationId)
                putExtra("INTENT_PARTICIPANT_CONTACT_OBJ", itemParams.json)
                putExtra("INTENT_SELF_ID", currentUser?.userId)
                putExtra("INTENT_SELF_LANG", currentUser?.language)
                putExtra("INTENT_SELF_NAME", currentUser?.userName)
                putExtra("INTENT_SELF_PIC_URL", currentUser?.profilePicUrl)

                // Only message results set this extra, which makes the conversation scroll to that
                // message.
                if (scrollToPositionId != null) {
                    putExtra("INTENT_SCROLL_TO_POSITION", scrollToPositionId)
                }
            }

        startActivity(intent)
    }

    companion object {
        private const val SEARCH_QUERY = "SEARCH_QUERY"
        private const val IS_CONVERSATIONS = "IS_CONVERSATIONS"

        @JvmStatic
        fun newInstance(searchQuery: String, isConversations : Boolean): SearchFragment = SearchFragment().apply {
            arguments = Bundle().apply {
                putString(SEARCH_QUERY, searchQuery)
                putBoolean(IS_CONVERSATIONS, isConversations)
            }
        }
    }
}
