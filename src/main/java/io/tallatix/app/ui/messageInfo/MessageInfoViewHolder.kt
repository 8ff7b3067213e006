/*
 * Inflates one receipt row and fills in the contact's name, avatar and acknowledgement time from a
 * MessageInfo. The separator is exposed read-only so the adapter can hide it on the last row.
 */
package io.tallatix.app.ui.messageInfo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.R
import io.tallatix.app.chat.formatInfoMessage
import io.tallatix.app.components.CircleFlagImageView
import io.tallatix.app.model.MessageInfo
import java.util.Date

class MessageInfoViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.message_info_item, parent, false)) {

    private val userNameView: TextView? = itemView.findViewById(R.id.userName)
    private val timeView: TextView = itemView.findViewById(R.id.ackTime)
    private val avatarView: CircleFlagImageView? = itemView.findViewById(R.id.userAvatar)
    private val separatorView: FrameLayout? = itemView.findViewById(R.id.separator)

    val separator: FrameLayout?
        get() = separatorView

    fun bind(info: MessageInfo) {

        userNameView?.text = info.contact.name
        // A null ackTime sets no text; otherwise the value is converted to Long and read by Date
        // as milliseconds since the epoch.
        timeView.text = info.ackTime?.let { formatInfoMessage(Date(it.toLong())) }
        avatarView?.setContact(info.contact)
    }
}
