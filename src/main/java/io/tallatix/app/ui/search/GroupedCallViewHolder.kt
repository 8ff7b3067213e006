/*
 * Binds one search-result row that stands for a group of calls with the same participant, and
 * takes every detail from the group's firstCall. It shows the name, date, avatar, a count when
 * there is more than one call, and a type icon with a matching voice or video label. The label is
 * fed into a status string whose colour depends on the call state.
 */
package io.tallatix.app.ui.search

import io.tallatix.app.ui.search.SearchAdapter.SearchViewHolder
import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import io.tallatix.app.R
import io.tallatix.app.chat.formatBasic
import io.tallatix.app.components.CircleFlagImageView
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.GroupedCall
import io.tallatix.app.managers.SelectionState
import io.tallatix.app.model.SearchItem
import java.util.Date

/**
 * callListener is called with the grouped call and false for the phone button or true for the
 * camera button.
 */
class GroupedCallViewHolder(itemView: View, private val callListener: (item: SearchItem, video: Boolean) -> Unit) : SearchViewHolder<GroupedCall>(itemView) {
    private val nameText: TextView = itemView.findViewById(R.id.dialogName)
    private val avatar: CircleFlagImageView = itemView.findViewById(R.id.dialogAvatar)
    private val typeIcon: ImageView = itemView.findViewById(R.id.dialogMsgTypeIV)
    private val cameraButton: ImageButton = itemView.findViewById(R.id.camera_ib)
    private val phoneButton: ImageButton = itemView.findViewById(R.id.phone_ib)
    private val callStatusText: TextView = itemView.findViewById(R.id.call_tatus_tv)
    private val callDateText: TextView = itemView.findViewById(R.id.call_date_tv)
    private val selectionLayout: RelativeLayout = itemView.findViewById(R.id.selection_rl)
    private val callCountText: TextView = itemView.findViewById(R.id.group_of_calls)

    /**
     * Holds the voice or video label from the current bind, and is written just before the
     * call-state text that uses it.
     */
    private var callTypeLabel: String? = null

    override fun bind(item: GroupedCall) {
        nameText.text = item.dialogName
        phoneButton.setOnClickListener { callListener.invoke(item, false) }
        cameraButton.setOnClickListener { callListener.invoke(item, true) }

        // callStartTimeStamp is used as milliseconds since the epoch, which is what Date(long)
        // expects.
        callDateText.text = formatBasic(Date(item.firstCall.callStartTimeStamp))

        selectionLayout.isVisible = SelectionState.isCallSelected(item)


        // The count appears only for more than one call. For example, numOfCalls 3 shows "(3)",
        // and 1 hides the count.
        if (item.numOfCalls > 1) {
            callCountText.isVisible = true
            callCountText.text = "(${item.numOfCalls})"
        } else {
            callCountText.isVisible = false
        }

        avatar.loadImages(item.firstCall.participantProfilePicUrl,
                item.firstCall.participantLanguage, Contact.getInitialsFromName(item.firstCall.participantName))

        // The type icon and the label are chosen together, so the status text always names the
        // same call type as the icon.
        if (!item.firstCall.isVideoCall) {
            typeIcon.setImageResource(R.drawable.phone_grey)
            callTypeLabel = itemView.context.getString(R.string.voice)
        } else {
            typeIcon.setImageResource(R.drawable.msg_in_video_dark)
            callTypeLabel = itemView.context.getString(R.string.video)

        }

        // Outgoing and incoming calls use grey text and missed calls use red. Any other state
        // leaves the text and colour as they were.
        when (item.firstCall.callState) {
            "CALL_OUTGOING" -> {
                callStatusText.setTextColor(ContextCompat.getColor(itemView.context, R.color.font_gray_1))
                callStatusText.text = itemView.context.getString(R.string.call_info_outgoing, callTypeLabel)
            }
            "CALL_INCOMING" -> {
                callStatusText.setTextColor(ContextCompat.getColor(itemView.context, R.color.font_gray_1))
                callStatusText.text = itemView.context.getString(R.string.call_info_incoming, callTypeLabel)
            }
            "CALL_MISSED" -> {
                callStatusText.setTextColor(Color.RED)
                callStatusText.text = itemView.context.getString(R.string.call_info_missed, callTypeLabel)
            }
        }
    }
}
