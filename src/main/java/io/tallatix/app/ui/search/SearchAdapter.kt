/*
 * Shows a mixed list of search results, where each row is a section header, a conversation, a
 * grouped call, a contact or a message. getItemViewType maps each item's runtime class to a
 * view-type constant, onCreateViewHolder inflates the matching layout and holder for that
 * constant, and onBindViewHolder casts the item back to its class for the typed bind. A tap on the
 * whole row reports the item with both flags false, while the action callbacks given to the
 * conversation, call and contact holders report it with true and a video flag. updateItems refills
 * the shared list in place and redraws every row.
 */
package io.tallatix.app.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.R
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.GroupedCall
import io.tallatix.app.db.entity.Message
import io.tallatix.app.model.SearchHeader
import io.tallatix.app.model.SearchItem

/**
 * The adapter keeps the caller's list object and clears and refills that same object in
 * updateItems, so the caller sees those changes too.
 */
class SearchAdapter(private val context: Context,
                    private val list: MutableList<SearchItem>,
                    private var searchQuery: String,
                    private val clickListener: (SearchItem, Boolean, Boolean) -> Unit)
    : RecyclerView.Adapter<SearchAdapter.SearchViewHolder<*>>() {

    /**
     * getItemViewType and onCreateViewHolder must use the same constants, or a row gets the wrong
     * holder and its cast in onBindViewHolder fails.
     */
    private companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CONVERSATION = 1
        private const val VIEW_TYPE_CALL = 2
        private const val VIEW_TYPE_CONTACT = 3
        private const val VIEW_TYPE_MESSAGE = 4
    }

    override fun getItemCount() = list.size

    /**
     * For example, a Message at position 3 gives 4, which onCreateViewHolder turns into a
     * MessageViewHolder; an item of any other class throws.
     */
    override fun getItemViewType(position: Int) =
            when (val item = list[position]) {
                is SearchHeader -> VIEW_TYPE_HEADER
                is Conversation -> VIEW_TYPE_CONVERSATION
                is GroupedCall -> VIEW_TYPE_CALL
                is Contact -> VIEW_TYPE_CONTACT
                is Message -> VIEW_TYPE_MESSAGE
                else -> throw IllegalArgumentException("Invalid type of data $position")
            }

    override fun onBindViewHolder(holder: SearchViewHolder<*>, position: Int) {
        val item = list[position]
        // The listener is set again on every bind because holders are reused, and it captures the
        // item currently at this position.
        holder.itemView.setOnClickListener {
            clickListener.invoke(item, false, false)
        }
        // Each cast holds because the holder was created for this item's view type.
        when (holder) {
            is HeaderViewHolder -> holder.bind(item as SearchHeader)
            is ConversationViewHolder -> holder.bind(item as Conversation)
            is GroupedCallViewHolder -> holder.bind(item as GroupedCall)
            is ContactViewHolder -> holder.bind(item as Contact)
            is MessageViewHolder ->  {
                holder.bind(item as Message)
                // The query used is the last non-null one given to updateItems, or the one passed
                // to the constructor.
                holder.highlightSearch(searchQuery)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.search_header_item, parent, false)
                HeaderViewHolder(view)
            }
            VIEW_TYPE_CONVERSATION -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_custom_dialog_view_holder_new, parent, false)
                // Buttons inside the row pass true as the second argument plus their own video
                // flag, which tells the listener to open a detail screen rather than the chat.
                ConversationViewHolder(view) { conversation, isVideo ->
                    clickListener.invoke(conversation, true, isVideo)
                }
            }
            VIEW_TYPE_CALL -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_recent_calls_view_holder, parent, false)
                GroupedCallViewHolder(view) { call, isVideo ->
                    clickListener.invoke(call, true, isVideo)
                }
            }
            VIEW_TYPE_CONTACT -> {
                val view = LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false)
                ContactViewHolder(view) { contact, isVideo ->
                    clickListener.invoke(contact, true, isVideo)
                }
            }
            VIEW_TYPE_MESSAGE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.search_message_item, parent, false)
                // Message rows get no action callback, so they react only to the row tap.
                MessageViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }

    fun updateItems(updatedList: List<SearchItem>, query: String?) {
        // A null query keeps the previous highlight text.
        query?.let { this.searchQuery = it }
        list.clear()
        list.addAll(updatedList)

        // Every row is rebound, with no diff between the old and new lists.
        notifyDataSetChanged()
    }


    /**
     * T is the item type; each subclass supplies its own typed bind.
     */
    abstract class SearchViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }
}
