package io.tallatix.app.ui.recentCalls

import android.view.View
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import io.tallatix.app.db.entity.GroupedCall
import io.tallatix.app.ui.search.GroupedCallViewHolder

/**
 * A row of the recent-calls list, bound as the search's call rows; the camera button reports
 * buttonId 1 (video), the phone button 0 (voice).
 */
class RecentCallsViewHolder(itemView: View) : DialogsListAdapter.BaseDialogViewHolder<GroupedCall>(itemView) {

    /**
     * The listener is read at click time, so one set after this holder is built still gets the
     * clicks.
     */
    private val row = GroupedCallViewHolder(itemView) { item, video ->
        onButtonClickListener?.onButtonClick(item as GroupedCall, if (video) 1 else 0)
    }

    override fun onBind(dialog: GroupedCall) = row.bind(dialog)
}
