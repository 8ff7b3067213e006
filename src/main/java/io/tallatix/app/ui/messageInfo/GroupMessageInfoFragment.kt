/*
 * Shows the read and delivery receipts of one group message. The message id comes from the
 * fragment arguments, and the view model's member list for that id is observed. Each time that
 * list changes, the refresh coroutine is cancelled and started again. The coroutine turns the
 * members into receipts once, splits them into read and received lists with "remaining" counters,
 * and then redraws both RecyclerViews every minute. The two lists are created once and afterwards
 * refilled in place, because each adapter keeps the list instance it was given.
 */
package io.tallatix.app.ui.messageInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.R
import io.tallatix.app.db.entity.GroupMemberMessage
import io.tallatix.app.model.MessageInfo
import io.tallatix.app.viewmodel.MessageInfoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GroupMessageInfoFragment : MessageInfoBaseFragment() {

    private val viewModel by viewModels<MessageInfoViewModel>()
    /**
     * Latest result of getMembersList; its size is the total that both "remaining" counts are
     * measured against.
     */
    private var receipts: List<MessageInfo> = mutableListOf()
    /**
     * Stays at the empty default only when no arguments were set; a bundle without the key yields
     * null, which skips the observation in initViews.
     */
    private var messageId: String? = ""
    /**
     * Replaced wholesale by each non-null emission of the observed LiveData, then read by
     * updateAdapters.
     */
    private var members: MutableList<GroupMemberMessage> = mutableListOf()
    /**
     * Null until the first updateAdapters call; after that the same instance is held by the read
     * adapter, so it is only cleared and refilled, never reassigned.
     */
    private var readList: MutableList<MessageInfo>? = null
    private var deliveredList: MutableList<MessageInfo>? = null
    /**
     * The refresh coroutine currently running, if any; relaunchTimesJob cancels it before starting
     * another so only one minute loop is active.
     */
    private var launchTimesJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_messag_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        arguments?.let { bundle ->
            messageId = bundle.getString("MESSAGE_INFO_ID")
        }
        requireView().findViewById<TextView>(R.id.messageIdTV).text = messageId
        messageId?.let {
            // Observing with viewLifecycleOwner stops delivery when the view is destroyed; every
            // non-null emission restarts the refresh job so the lists are rebuilt from the new
            // members.
            viewModel.getGroupMessageInfo(it).observe(viewLifecycleOwner) { list ->
                list?.let {
                    members = it as MutableList<GroupMemberMessage>
                    relaunchTimesJob()
                }
            }
        }
    }

    // Refreshes the lists once, then redraws them every minute so the ack times stay current
    private fun startLaunchTimesJob(): Job {
        // Running in the view's lifecycleScope cancels the endless loop when the view is
        // destroyed, so requireView inside it is only reached while a view exists.
        return viewLifecycleOwner.lifecycleScope.launch {
            updateAdapters()
            while (true) {
                delay(60_000)
                // Only redraws the rows; receipts are not recomputed until the next emission
                // restarts the job.
                requireView().findViewById<RecyclerView>(R.id.readRV).adapter?.notifyDataSetChanged()
                requireView().findViewById<RecyclerView>(R.id.deliveredRV).adapter?.notifyDataSetChanged()
            }
        }
    }
    private fun relaunchTimesJob() {
        launchTimesJob?.cancel()
        launchTimesJob = startLaunchTimesJob()
    }

    /**
     * Suspends because it awaits getMembersList. Receipts whose ackStatus is neither READ nor
     * RECEIVED land in neither list and count as remaining.
     */
    private suspend fun updateAdapters() {
        receipts = viewModel.getMembersList(members)
        if (readList == null || deliveredList == null) {
            readList =
                receipts.filter { it.ackStatus == "READ" }.toMutableList()
            deliveredList =
                receipts.filter { it.ackStatus == "RECEIVED" }.toMutableList()
        } else {
            // Refilling in place keeps the adapters pointing at current data when
            // notifyDataSetChanged runs below.
            readList?.clear()
            deliveredList?.clear()
            readList?.addAll(receipts.filter { it.ackStatus == "READ" }.toMutableList())
            deliveredList?.addAll(receipts.filter { it.ackStatus == "RECEIVED" }.toMutableList())
        }
        if (receipts.size == deliveredList!!.size) {
            requireView().findViewById<RelativeLayout>(R.id.remainDeliveredRL).visibility = View.GONE

        } else {
            // Example: 10 receipts, 3 READ, 4 RECEIVED gives 3, so the row shows "3"; the
            // separator appears because the delivered list is not empty.
            val remaining = receipts.size - deliveredList!!.size - readList!!.size
            requireView().findViewById<RelativeLayout>(R.id.remainDeliveredRL).visibility =
                if (remaining == 0) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.remainDeliveredTV).text =
                context?.getString(R.string.remaining, "$remaining")
            requireView().findViewById<FrameLayout>(R.id.remainDeliveredSep).visibility =
                if (deliveredList!!.isEmpty()) View.GONE else View.VISIBLE
        }
        val readRV = requireView().findViewById<RecyclerView>(R.id.readRV)
        if (readRV.adapter != null) {
            readRV.adapter?.notifyDataSetChanged()
        } else {
            readRV.layoutManager = LinearLayoutManager(activity)
            readRV.adapter = MessageInfoAdapter(readList!!)
        }
        // If every receipt is READ, the whole delivered card and the read counter are hidden.
        // Otherwise, e.g. 10 receipts and 3 READ, the counter shows 7, which includes delivered
        // ones.
        if (receipts.size == readList!!.size) {
            requireView().findViewById<CardView>(R.id.deliveredCV).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.remainReadRL).visibility = View.GONE
        } else {
            requireView().findViewById<CardView>(R.id.deliveredCV).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.remainReadRL).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.remainReadTV).text =
                context?.getString(
                    R.string.remaining,
                    "${receipts.size - readList!!.size}"
                )
            val deliveredRV = requireView().findViewById<RecyclerView>(R.id.deliveredRV)
            // The delivered adapter is created only once some receipt is unread; until then the
            // minute loop's adapter call on this list does nothing.
            if (deliveredRV.adapter != null) {
                deliveredRV.adapter?.notifyDataSetChanged()
            } else {
                deliveredRV.layoutManager = LinearLayoutManager(activity)
                deliveredRV.adapter = MessageInfoAdapter(deliveredList!!)
            }
            requireView().findViewById<FrameLayout>(R.id.remainReadSep).visibility =
                if (readList!!.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    companion object Factory {
        /**
         * Stores the id under the same key initViews reads it back from.
         */
        fun newInstance(messageId: String?): GroupMessageInfoFragment {
            return GroupMessageInfoFragment().apply {
                val bundle = Bundle()
                bundle.putString("MESSAGE_INFO_ID", messageId)
                this.arguments = bundle
            }
        }
    }
}
