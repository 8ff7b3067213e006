/*
 * Shows a list of message receipts, one MessageInfoViewHolder row per item. A null entry skips
 * binding, so that row keeps whatever a recycled holder last showed.
 */
package io.tallatix.app.ui.messageInfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.model.MessageInfo

class MessageInfoAdapter(private val list: List<MessageInfo?>) : RecyclerView.Adapter<MessageInfoViewHolder>() {
    override fun onBindViewHolder(holder: MessageInfoViewHolder, i: Int) {
        val info = list[i]
        info?.let {
            holder.bind(it)
        }
        // With 3 items, only position 2 hides its separator, so no line trails the last row.
        holder.separator?.visibility = if (i == list.size - 1) View.INVISIBLE else View.VISIBLE
    }


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): MessageInfoViewHolder {
        return MessageInfoViewHolder(
            LayoutInflater.from(parent.context),
            parent
        )
    }

    override fun getItemCount(): Int = list.size
}
