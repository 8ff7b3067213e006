/*
 * Binds one conversation row in the search results, filling the name, date, last-message preview,
 * unread badge, avatar and call buttons from a Conversation entity. After those fields it stops if
 * the conversation has no last message. Otherwise it picks an icon for the last message's type
 * and, only when the current user sent that message, an icon for its delivery status. Selection
 * and the leaving-in-progress spinner come from SelectionState and the conversation itself, and
 * they are read again on each bind.
 */
package io.tallatix.app.ui.search

import io.tallatix.app.ui.search.SearchAdapter.SearchViewHolder
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import io.tallatix.app.R
import io.tallatix.app.chat.formatBasic
import io.tallatix.app.components.CircleFlagImageView
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.managers.SelectionState
import io.tallatix.app.model.SearchItem
import io.tallatix.app.utils.toVisibility
import java.util.Date

/**
 * The boolean passed to callListener is false for the phone button and true for the camera button.
 */
class ConversationViewHolder(itemView: View, private val callListener: (item: SearchItem, video: Boolean) -> Unit) : SearchViewHolder<Conversation>(itemView) {

    private val nameText: TextView = itemView.findViewById(R.id.dialogName)
    private val dateText: TextView = itemView.findViewById(R.id.dialogDate)
    private val lastMessageText: TextView = itemView.findViewById(R.id.dialogLastMessage)
    private val unreadBadge: TextView = itemView.findViewById(R.id.dialogUnreadBubble)
    private val ackIcon: ImageView = itemView.findViewById(R.id.dialogCocheIV)
    private val avatar: CircleFlagImageView = itemView.findViewById(R.id.dialogAvatar)
    private val messageTypeIcon: ImageView = itemView.findViewById(R.id.dialogMsgTypeIV)

    private val cameraButton: ImageButton = itemView.findViewById(R.id.camera_ib)
    private val phoneButton: ImageButton = itemView.findViewById(R.id.phone_ib)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.group_pb)
    private val selectionLayout: RelativeLayout = itemView.findViewById(R.id.selection_rl)

    override fun bind(item: Conversation) {
        nameText.text = item.dialogName

        if (item.lastMessageCreatedDate != null) {
            val lastMessageCreatedDate: Date = item.lastMessageCreatedDate
            // An epoch time of 0 is shown as the no-messages text, any other date is formatted
            // with formatBasic, and a null date clears the field.
            if (lastMessageCreatedDate.time == 0L) dateText.text = itemView.context.getString(R.string.no_messages)
            else dateText.text = formatBasic(lastMessageCreatedDate)
        } else {
            dateText.text = null
        }

        // Null and the empty string both clear the preview, so a recycled row never keeps old
        // text.
        if (item.lastMessageTextToDisplay == null || item.lastMessageTextToDisplay == "") {
            lastMessageText.text = null
        } else {
            lastMessageText.text = item.lastMessageTextToDisplay
        }

        // The count is written even when it is 0, but the badge is only shown for counts above 0.
        // For example, 3 shows "3" and 0 hides the badge.
        unreadBadge.text = item.unreadMessagesCount.toString()
        unreadBadge.visibility = if (item.unreadMessagesCount > 0) VISIBLE else GONE
        progressBar.isVisible = item.leavingProcessStarted()
        selectionLayout.isVisible = SelectionState.isConversationSelected(item)
        // Groups use INVISIBLE instead of GONE, so the buttons keep their space in the layout
        // while they are hidden.
        cameraButton.visibility = if (item.isGroup) INVISIBLE else VISIBLE
        phoneButton.visibility = if (item.isGroup) INVISIBLE else VISIBLE
        phoneButton.setOnClickListener { callListener.invoke(item, false) }
        cameraButton.setOnClickListener { callListener.invoke(item, true) }

        // Initials come from the group name for groups and from the participant name otherwise,
        // and are passed as the fallback for the picture URL.
        val fallback = Contact.getInitialsFromName(if (item.isGroup) item.groupName else item.participantName)
        avatar.loadImages(item.participantProfilePicUrl, item.participantLanguage, fallback)

        // With no last message, both icons are hidden and the type and status logic below is
        // skipped.
        if (item.lastMessageId == null) {
            ackIcon.visibility = GONE
            messageTypeIcon.visibility = GONE
            return
        }

        // Each listed type shows its drawable. CALL_MISSED_VIDEO reuses the video drawable, and
        // any other type or null hides the icon.
        when (item.lastMessageType) {
            "LOCATION" -> {
                messageTypeIcon.visibility = VISIBLE
                messageTypeIcon.setImageResource(R.drawable.msg_in_location_dark)
            }
            "GIF" -> {
                messageTypeIcon.visibility = VISIBLE
                messageTypeIcon.setImageResource(R.drawable.msg_in_gif_dark)
            }
            "AUDIO", "SPEECHABLE" -> {
                messageTypeIcon.visibility = VISIBLE
                messageTypeIcon.setImageResource(R.drawable.msg_in_audio_dark)
            }
            "IMAGE" -> {
                messageTypeIcon.visibility = VISIBLE
                messageTypeIcon.setImageResource(R.drawable.msg_in_image_dark)
            }
            "VIDEO" -> {
                messageTypeIcon.visibility = VISIBLE
                messageTypeIcon.setImageResource(R.drawable.msg_in_video_dark)
            }
            "CALL_MISSED_AUDIO" -> {
                messageTypeIcon.setImageResource(R.drawable.phone_grey)
                messageTypeIcon.visibility = VISIBLE
            }
            "CALL_MISSED_VIDEO" -> {
                messageTypeIcon.setImageResource(R.drawable.msg_in_video_dark)
                messageTypeIcon.visibility = VISIBLE
            }
            "CONTACT" -> {
                messageTypeIcon.visibility = VISIBLE
                messageTypeIcon.setImageResource(R.drawable.msg_in_contact_dark)
            }
            else -> messageTypeIcon.visibility = GONE
        }

        // The sender check compares the last message's sender id with the current user id from
        // WCSharedPreferences.
        val imSender = item.lastMessageSenderId == WCSharedPreferences.getInstance(itemView.context).currentUserId()
        // The status icon's visibility follows imSender, and the status drawable is only chosen
        // when the current user sent the message.
        ackIcon.visibility = toVisibility(imSender)

        if (imSender) {
            // For example, a status of READ shows the read drawable, while an unknown or null
            // status hides the icon after it was made visible above.
            when (item.lastMessageAckStatus) {
                "PENDING" -> ackIcon.setImageResource(R.drawable.message_status_pending)
                "RECEIVED" -> ackIcon.setImageResource(R.drawable.message_status_received)
                "READ" -> ackIcon.setImageResource(R.drawable.message_status_read)
                "SENT" -> ackIcon.setImageResource(R.drawable.message_status_sent)
                else -> ackIcon.visibility = GONE
            }
        }
    }
}
