/*
 * Shows a conversation's image and video messages full screen in a swipeable pager, with a header
 * and actions for the current message. The tapped message arrives as JSON in the arguments. The
 * pager first holds only that message, then is rebuilt with the conversation's media list once the
 * view model returns it in a coroutine. Page changes and state restore replace `message`, and
 * every toolbar action acts on that field. The host context must implement both listener
 * interfaces, and the screen rotates freely until close sets it back to portrait.
 */
package io.tallatix.app.ui.mediaViewer

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import io.tallatix.app.R
import io.tallatix.app.chat.formatBasic
import io.tallatix.app.chat.hideKeyboard
import io.tallatix.app.components.CustomViewPager
import io.tallatix.app.db.entity.Message
import io.tallatix.app.utils.AppUtils
import io.tallatix.app.utils.CameraFileUtils
import io.tallatix.app.viewmodel.MediaViewerViewModel
import kotlinx.coroutines.launch
import java.util.Date

class MediaViewer : Fragment(), View.OnClickListener {

    private val viewModel: MediaViewerViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance(message: Message): MediaViewer {
            // The message travels as JSON under the "MESSAGE" key, which onCreate reads back with
            // Message.fromJson.
            val fragment = MediaViewer()
            val bundle = Bundle()
            bundle.putString("MESSAGE", message.toJson())
            fragment.arguments = bundle
            return fragment
        }
    }

    // Private Properties
    private var message: Message? = null
    private var adapter: MediaViewerAdapter? = null
    private var mediaUri: Uri? = null
    private var localMediaPath: String? = null
    /**
     * Id of the tapped message, used by setupPager to find that message's page in the loaded list.
     */
    private var messageId: String? = null
    private var ownerName: String? = null
    private var forwardMessageListener: ForwardMessageListener? = null
    private var deleteMessageListener: DeleteMessageListener? = null
    /**
     * Page index restored from saved state; it is null on a fresh start, which makes setupPager
     * open on the tapped message.
     */
    private var currentItem: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press goes through closeFragment so that portrait is requested again when the
        // fragment is removed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            closeFragment()
        }

        arguments?.let {
            message = Message.fromJson(it.getString("MESSAGE"))
        }
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt("CURRENT_ITEM", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        return inflater.inflate(R.layout.fragment_media_viewer, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the pager's page so a recreated fragment reopens at that page rather than at the
        // tapped message.
        requireView().findViewById<CustomViewPager>(R.id.mediaViewPager).let {
            outState.putInt("CURRENT_ITEM", it.currentItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val context = requireContext()
        hideKeyboard(context)

        // Both casts throw ClassCastException unless the host context implements these interfaces.
        forwardMessageListener = this.context as ForwardMessageListener
        deleteMessageListener = this.context as DeleteMessageListener

        requireView().findViewById<ImageView>(R.id.prevIV).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.saveIV).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.shareIV).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.deleteIV).setOnClickListener(this)

        requireView().findViewById<Toolbar>(R.id.previewTB).let {
            it.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back_black)
            it.setNavigationOnClickListener {
                closeFragment()
            }
        }

        // Without a message argument nothing below runs, and the pager gets no adapter.
        message?.let { selectedMessage ->
            messageId = selectedMessage.messageId

            // Initial pager with just the clicked item
            setupPager(mutableListOf(selectedMessage))
            bindMessageInfo(selectedMessage)

            // Load the conversation's media messages from the database
            getMediaMessagesFromDB(selectedMessage.conversationId)
        }
    }

    private fun getMediaMessagesFromDB(conversationId: String) {
        // The job runs in the view's lifecycle scope, so it is cancelled with the view; a null
        // result keeps the single-item pager.
        viewLifecycleOwner.lifecycleScope.launch {
            val mediaList = viewModel.getMediaMessages(conversationId)
            if (mediaList != null) {
                setupPager(mediaList)
            }
        }
    }

    private fun setupPager(data: MutableList<Message>) {
        // The new adapter wraps the given list itself, so its removeItem shrinks the same list
        // that the page listener below reads.
        adapter = MediaViewerAdapter(requireContext(), data)
        requireView().findViewById<CustomViewPager>(R.id.mediaViewPager).adapter = adapter

        if (data.size > 0) {
            // A restored index takes precedence; otherwise this is the tapped message's index,
            // e.g. 4 if it is the fifth media message, or -1 if indexOfFirst finds no match.
            requireView().findViewById<CustomViewPager>(R.id.mediaViewPager).currentItem =
                this.currentItem ?: data.indexOfFirst { it.messageId == messageId }
            adapter?.setCurrentPosition(requireView().findViewById<CustomViewPager>(R.id.mediaViewPager).currentItem)
            // A restored page's message is the one that the actions act on.
            if (this.currentItem != null) data.getOrNull(requireView().findViewById<CustomViewPager>(R.id.mediaViewPager).currentItem)?.let {
                message = it
                bindMessageInfo(it)
            }
        }

        // The listener closes over this call's `data`, so positions index that list.
        requireView().findViewById<CustomViewPager>(R.id.mediaViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) { }

            override fun onPageSelected(position: Int) {
                if (data.size <= 1) return
                this@MediaViewer.message = data[position]
                message?.let {
                    bindMessageInfo(it)
                }
                // Lets the adapter show or detach its controller depending on whether the new page
                // is a video.
                adapter?.updateMediaController(message)
            }
            override fun onPageScrollStateChanged(state: Int) { }
        })
    }

    private fun closeFragment() {
        // Portrait is requested first, then the fragment is removed with a plain commit on the
        // activity's fragment manager.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity?.supportFragmentManager?.beginTransaction()
            ?.remove(this)
            ?.commit()
    }

    private fun bindMessageInfo(data: Message) {
        // ownerName fills the header and is also passed to the save and share helpers.
        ownerName = if (data.isOutgoing) getString(R.string.you) else data.senderName
        mediaUri = data.mediaLocalUri?.let { Uri.parse(it) }
        // localMediaPath stays null when there is no local URI or getRealPath cannot resolve it;
        // saving a video then falls back to mediaUrl.
        localMediaPath = mediaUri?.let { CameraFileUtils.getRealPath(requireContext(), it) }
        requireView().findViewById<TextView>(R.id.imageOwnerNameTV).text = ownerName

        val date = Date(data.timestampMilli)
        requireView().findViewById<TextView>(R.id.imageOwnerDateTV).text = formatBasic(date)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.deleteIV -> {
                // The page is removed from the adapter's list before the host is told, and
                // `message` still refers to the removed item during the callback.
                adapter?.removeItem(requireView().findViewById<CustomViewPager>(R.id.mediaViewPager).currentItem)
                deleteMessageListener?.onDeleteMediaMsg(message)
            }
            R.id.prevIV -> {
                forwardMessageListener?.onForwardMediaMsg(message)
                closeFragment()
            }
            R.id.saveIV -> {
                message?.let { msg ->
                    if (msg.isImage) {
                        // Images are saved from the remote mediaUrl; videos pass the local URI and
                        // path, with mediaUrl used when no local path resolved.
                        AppUtils.saveImageToGallery(requireContext(), msg.mediaUrl, ownerName)
                    } else if (msg.isVideo) {
                        AppUtils.saveVideoToGallery(requireContext(), mediaUri, localMediaPath ?: message?.mediaUrl, ownerName)
                    }
                }
            }
            R.id.shareIV -> {
                message?.let { msg ->
                    if (msg.isImage) {
                        // Videos are shared by the URI parsed in bindMessageInfo, which is null
                        // when the message has no local URI.
                        AppUtils.shareImage(requireContext(), msg.mediaUrl, ownerName)
                    } else if (msg.isVideo) {
                        AppUtils.shareVideo(requireContext(), mediaUri, ownerName)
                    }
                }
            }
        }
    }

}
