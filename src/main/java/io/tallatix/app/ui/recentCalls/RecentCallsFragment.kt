/*
 * Shows the recent-calls list: the view model's call list is observed, grouped into GroupedCall
 * rows and handed to a chatkit DialogsListAdapter whose click, long-click, button and date
 * callbacks all come back to this fragment. A plain tap starts a call, but once a long press turns
 * on edit mode, taps toggle row selection instead. The mEditState flag, the view model's selection
 * and the activity's edit mode are kept in step through changeEditState and onClearSelections. The
 * menu's trash and delete-all items open confirmation dialogs, and the search view swaps a
 * SearchFragment in and out of R.id.search_fragment as the query changes.
 */
package io.tallatix.app.ui.recentCalls

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.stfalcon.chatkit.dialogs.DialogsList
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import io.tallatix.app.chat.DateFormatter
import io.tallatix.app.R
import io.tallatix.app.chat.formatBasic
import io.tallatix.app.chat.toGroupedCalls
import io.tallatix.app.db.entity.GroupedCall
import io.tallatix.app.model.CallIntentBuilder
import io.tallatix.app.ui.MainActivity
import io.tallatix.app.ui.search.SearchFragment
import io.tallatix.app.ui.settings.SettingsActivity
import io.tallatix.app.viewmodel.GroupCallViewModel
import java.util.Date

class RecentCallsFragment : Fragment(), DialogsListAdapter.OnDialogClickListener<GroupedCall>, DialogsListAdapter.OnDialogLongClickListener<GroupedCall>,
    DialogsListAdapter.OnButtonClickListener<GroupedCall>, DateFormatter.Formatter {
    private val mCallsViewModel: GroupCallViewModel by viewModels()
    private var dialogsList: DialogsList? = null
    private var dialogsAdapter: DialogsListAdapter<GroupedCall>? = null
    private var imageLoader: com.stfalcon.chatkit.commons.ImageLoader? = null
    /**
     * True while taps select rows instead of starting calls; only changeEditState writes it.
     */
    private var mEditState = false
    private var mSearchIcon: MenuItem? = null
    private var mTrashIcon: MenuItem? = null
    private var mSearchView: SearchView? = null
    /**
     * Holds the last SearchFragment added; removal does not clear it, so each later empty query
     * commits another remove for the same instance.
     */
    private var searchFragment: SearchFragment? = null
    private var mEmptyFrameCL: ConstraintLayout? = null

    /**
     * Shows the trash item only in edit mode and mirrors the state to the hosting MainActivity;
     * mTrashIcon is null until the options menu has been created.
     */
    private fun changeEditState(isEdit: Boolean) {
        mTrashIcon?.isVisible = isEdit
        mEditState = isEdit
        if (activity != null) {
            (activity as MainActivity?)?.setEditMode(isEdit)
        }
    }

    /**
     * Registers this fragment for row taps, long presses, row buttons and date text, so it must
     * run after dialogsList is found in onViewCreated.
     */
    private fun initAdapter() {
        dialogsAdapter = DialogsListAdapter(
            R.layout.item_recent_calls_view_holder,
            RecentCallsViewHolder::class.java,
            imageLoader
        )
        dialogsAdapter?.setOnDialogClickListener(this)
        dialogsAdapter?.setOnDialogLongClickListener(this)
        dialogsAdapter?.setOnButtonClickListener(this)
        dialogsAdapter?.setDatesFormatter(this)
        dialogsList?.setAdapter(dialogsAdapter)
    }

    private fun openAllCallsDialog() {
        //Prepare the dialog box
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        // A count of exactly 1 picks the singular message; 0 or 2 and more use the plural one.
        if (mCallsViewModel.selectedCount == 1) {
            builder.setMessage(R.string.dialog_delete_all_calls_for_single)
        } else {
            builder.setMessage(R.string.dialog_delete_all_calls)
        }
        builder.setCancelable(true)
        builder.setPositiveButton(
            R.string.delete
        ) { dialog, _ ->
            mCallsViewModel.clearCalls()
            // Set explicitly because onClearSelections returns early when nothing is selected and
            // would then never leave edit mode.
            if (activity != null) {
                (activity as MainActivity?)?.setEditMode(false)
            }
            onClearSelections()
            dialog.cancel()
        }
        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog, _ ->
            onClearSelections()
            dialog.cancel()
        }
        builder.create().show()
    }

    override fun format(date: Date): String {
        return formatBasic(date)
    }

    /**
     * Always resets the search first, which removes any shown SearchFragment, and only then, if
     * something is selected, clears the selection, redraws every row and leaves edit mode.
     */
    fun onClearSelections() {
        openSearchFragment("")
        if (mCallsViewModel.selectedCount == 0) {
            return
        }
        mCallsViewModel.resetCallSelection()
        if (dialogsAdapter != null) {
            dialogsAdapter!!.notifyDataSetChanged()
        }
        changeEditState(false)
    }

    /**
     * Typing "a" creates a SearchFragment for "a"; typing "ab" while it is resumed just updates
     * its query; clearing to "" removes it. A non-empty query with a fragment that is not resumed
     * replaces it with a fresh instance.
     */
    private fun openSearchFragment(query: String) {
        if (searchFragment != null && !query.isEmpty() && searchFragment!!.isResumed) {
            searchFragment!!.updateQuery(query, false)
            return
        }
        val activity: AppCompatActivity = view?.context as AppCompatActivity
        val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()

        if (query.isNotEmpty()) {
            searchFragment = SearchFragment.newInstance(query, false)
            transaction.replace(R.id.search_fragment, searchFragment!!)
            transaction.commit()
        } else if (searchFragment != null) {
            transaction.remove(searchFragment!!)
            transaction.commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.calls_main_menu, menu)
        mTrashIcon = menu.findItem(R.id.action_trash)
        mSearchIcon = menu.findItem(R.id.action_search)

        // Returning false does not consume the click, so normal menu handling still runs after the
        // dialog opens.
        mTrashIcon?.setOnMenuItemClickListener {
            openSelectedCallsDialog()
            false
        }
        mSearchView = mSearchIcon?.actionView as SearchView
        // Lets the expanded search field take the full toolbar width.
        mSearchView!!.maxWidth = Int.MAX_VALUE
        // Both submitting and every text change go through openSearchFragment; returning false
        // leaves SearchView's own default handling in place.
        mSearchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                openSearchFragment(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                openSearchFragment(newText)
                return false
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.recent_calls_fragment, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                val settingsIntent = Intent(context, SettingsActivity::class.java)
                startActivity(settingsIntent)
                true
            }

            R.id.action_delete_all -> {
                openAllCallsDialog()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
        dialogsList = view.findViewById(R.id.dialogsList)
        mEmptyFrameCL = view.findViewById(R.id.empty_frame_fl)
        // The adapter must exist before observing, or the first emitted list would be dropped by
        // the null-safe call below.
        initAdapter()
        mCallsViewModel.calls.observe(viewLifecycleOwner, Observer {
            // The empty placeholder shows only while the raw call list has no entries.
            mEmptyFrameCL?.visibility = if (it.isEmpty()) (View.VISIBLE) else (View.GONE)
            // Each emission replaces all adapter rows with the grouped result.
            this.dialogsAdapter?.setItems(toGroupedCalls(it))
        })
    }

    /**
     * buttonId 1 goes into the slot where onDialogClick passes isVideoCall, and any other id
     * passes false; the group's id is used here instead of the first call's callID.
     */
    override fun onButtonClick(call: GroupedCall?, buttonId: Int) {
        call?.apply {
            // CLEAR_TOP with SINGLE_TOP reuses the target activity if it is already in the task
            // instead of stacking another copy.
            startActivity(
                CallIntentBuilder.create()
                    .setParticipant(
                        firstCall.participantId,
                        firstCall.participantName,
                        firstCall.participantLanguage,
                        firstCall.participantProfilePicUrl,
                        id,
                        buttonId == 1,
                        true
                    )
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .build(context)
            )
        }
    }

    override fun onDialogClick(dialog: View?, call: GroupedCall?) {
        call?.apply {
            // In edit mode a tap only toggles selection and never starts a call.
            if (mEditState) {
                rowSelection(this)
            } else {
                startActivity(
                    CallIntentBuilder.create()
                        .setParticipant(
                            firstCall.participantId,
                            firstCall.participantName,
                            firstCall.participantLanguage,
                            firstCall.participantProfilePicUrl,
                            firstCall.callID.toInt().toString(),
                            firstCall.isVideoCall,
                            true
                        )
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .build(context)
                )
            }
        }
    }

    private fun openSelectedCallsDialog() {
        //Prepare the dialog box
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        // With one selection the message names currentCall's dialogName; otherwise the selected
        // count is put into the text.
        if (mCallsViewModel.selectedCount == 1) {
            builder.setMessage(
                getString(
                    R.string.delete_call_for_single, mCallsViewModel.currentCall.dialogName
                )
            )
        } else {
            builder.setMessage(
                getString(
                    R.string.delete_calls_by_multiplay, mCallsViewModel.selectedCount.toString()
                )
            )
        }
        builder.setCancelable(true)
        builder.setPositiveButton(
            R.string.delete
        ) { dialog, _ ->
            val calls = mCallsViewModel.selectedCalls
            if (calls.isNotEmpty()) {
                mCallsViewModel.deleteSelectedCalls(calls)
            }
            if (activity != null) {
                (activity as MainActivity?)?.setEditMode(false)
            }
            onClearSelections()
            dialog.cancel()
        }
        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog, _ ->
            onClearSelections()
            dialog.cancel()
        }
        builder.create().show()
    }

    /**
     * Toggles one row. Deselecting the last row leaves edit mode: with two selected, the first
     * deselect leaves one and stays in edit mode, and the second drops the count to 0. Selecting
     * never enters edit mode itself; only a long press does.
     */
    private fun rowSelection(call: GroupedCall) {
        if (mCallsViewModel.isCallSelected(call)) {
            mCallsViewModel.setCallSelected(call, false)
            if (activity != null) {
                (activity as MainActivity?)?.onCallSelectionChanged(false)
            }
            if (mCallsViewModel.selectedCount == 0) {
                changeEditState(false)
            }
        } else {
            mCallsViewModel.setCallSelected(call, true)
            if (activity != null) {
                (activity as MainActivity?)?.onCallSelectionChanged(true)
            }
        }
        if (dialogsAdapter != null) {
            // Only the changed row is redrawn, located through the adapter's own position lookup.
            val idx: Int = dialogsAdapter!!.getDialogPosition(call)
            dialogsAdapter?.notifyItemChanged(idx)
        }
    }

    /**
     * Enters edit mode if needed and then toggles the row, so a long press on an already selected
     * row deselects it.
     */
    override fun onDialogLongClick(view: View?, dialog: GroupedCall?) {
        if (!mEditState) {
            changeEditState(true)
        }
        if (dialog != null) {
            rowSelection(dialog)
        }
    }

    companion object {
        private const val TAG = "RecentCallsFragment"
        /**
         * Takes no arguments, so no Bundle is attached to the fragment.
         */
        fun newInstance(): RecentCallsFragment {
            return RecentCallsFragment()
        }
    }
}
