/*
 * Exposes the call history from the application's call repository and routes selection reads and
 * changes to the process-wide SelectionState. Any other user of SelectionState sees the same
 * selection. Deletions go through the repository, and the selected list is passed to them
 * explicitly.
 */
package io.tallatix.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import io.tallatix.app.WCApplication
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.GroupedCall
import io.tallatix.app.managers.SelectionState

class GroupCallViewModel(application: Application) : AndroidViewModel(application) {

    private val callRepository = (application as WCApplication).callRepository

    val calls: LiveData<List<Call>> = callRepository.calls

    val selectedCount: Int
        get() = SelectionState.getCallCount()

    val currentCall: GroupedCall
        get() = SelectionState.getFirstCall()

    /** A copy: the selection is cleared while the deletion still runs. */
    val selectedCalls: List<GroupedCall>
        get() = SelectionState.getSelectedCalls().toList()

    /**
     * Deletes every stored call, whatever is selected.
     */
    fun clearCalls() = callRepository.deleteAllCalls()

    fun resetCallSelection() = SelectionState.clearCalls()

    /**
     * Takes the list as an argument, so callers can pass the copy from selectedCalls and clear the
     * selection before the deletion ends.
     */
    fun deleteSelectedCalls(calls: List<GroupedCall>) = callRepository.deleteSelectedCalls(calls)

    fun isCallSelected(call: GroupedCall) = SelectionState.isCallSelected(call)

    fun setCallSelected(call: GroupedCall, selected: Boolean) = SelectionState.setCallSelected(call, selected)
}
