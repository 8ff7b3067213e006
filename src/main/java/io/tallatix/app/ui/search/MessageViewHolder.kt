/*
 * Binds one message search result, showing its conversation name, message text and formatted date.
 * Highlighting the query is a separate call.
 */
package io.tallatix.app.ui.search

import io.tallatix.app.ui.search.SearchAdapter.SearchViewHolder
import android.view.View
import android.widget.TextView
import io.tallatix.app.R
import io.tallatix.app.chat.formatInfoMessage
import io.tallatix.app.chat.setHighlight
import io.tallatix.app.db.entity.Message
import java.util.Date

class MessageViewHolder(itemView: View) : SearchViewHolder<Message>(itemView) {

    private var conversationNameText: TextView = itemView.findViewById(R.id.conversationName)
    private var messageText: TextView = itemView.findViewById(R.id.messageText)
    private var dateText: TextView = itemView.findViewById(R.id.date)

    override fun bind(item: Message) {
        conversationNameText.text = item.conversationName
        messageText.text = item.messageText
        // timestampMilli is read as epoch milliseconds for Date and then formatted with
        // formatInfoMessage.
        dateText.text = formatInfoMessage(Date(item.timestampMilli))
    }
    /**
     * Applies setHighlight for the query to the message text only, and is kept separate from bind
     * so the caller decides when to highlight.
     */
    fun highlightSearch(searchQuery: String){
        messageText.setHighlight(searchQuery)
    }
}
