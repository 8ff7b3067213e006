/*
 * Builds one pager page per message: a zoomable PhotoView for images or a VideoView for videos,
 * each with a spinner that hides when loading ends or fails. It works on the list the fragment
 * passes in, so removeItem shrinks that same list before notifying the pager. The ctrl and videoV
 * fields follow the most recently built page. The fragment drives them through setCurrentPosition,
 * which picks the video allowed to autostart, and through updateMediaController.
 */
package io.tallatix.app.ui.mediaViewer

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import io.tallatix.app.R
import io.tallatix.app.db.entity.Message
import io.tallatix.app.utils.CameraFileUtils

class MediaViewerAdapter(
    private val context: Context,
    private var mediaMessages: MutableList<Message>
) : PagerAdapter() {

    /**
     * Replaced on every instantiateItem, so it belongs to the last page built; bindVideo gives
     * each VideoView its own separate controller.
     */
    private lateinit var ctrl: MediaController
    private lateinit var videoV: VideoView
    /**
     * Null until the fragment sets it; once prepared, only the video at this position starts.
     */
    private var currentPosition: Int? = null

    private var mLayoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The page root is cast to ConstraintLayout, so the root of media_viewer_item must stay
        // one.
        container.removeView(obj as ConstraintLayout)
    }

    override fun getCount() = mediaMessages.size

    override fun getItemPosition(obj: Any) =
        if (mediaMessages.contains(obj)) mediaMessages.indexOf(obj) else POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = mediaMessages[position]
        val view = mLayoutInflater.inflate(R.layout.media_viewer_item, container, false)
        ctrl = MediaController(context)

        // A message that is neither image nor video gets an unbound page.
        if (item.isImage) {
            bindImage(item, view)
        } else if (item.isVideo) {
            bindVideo(item, view, position)
        }

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setCurrentPosition(position: Int) {
        this.currentPosition = position
    }

    fun removeItem(position: Int) {
        mediaMessages.removeAt(position)
        notifyDataSetChanged()
    }

    fun updateMediaController(message: Message?) {
        message?.let {
            ctrl.visibility = if (it.isVideo) View.VISIBLE else View.GONE
            // videoV stays unset until some video page has been built.
            if (::videoV.isInitialized) {
                videoV.setMediaController(if (it.isVideo) ctrl else null)
            }
        }
    }

    private fun bindImage(message: Message, view: View) {
        val imageV = view.findViewById<PhotoView>(R.id.imageV)
        val loadingPB = view.findViewById<ProgressBar>(R.id.loadingPB)

        imageV.visibility = View.VISIBLE

        var uri: String? = null
        // Source order: imageURL first, then the local URI only if getRealPath resolves it; if
        // neither applies, uri stays null.
        if (!message.imageURL.isNullOrEmpty()) {
            uri = message.imageURL
        } else if (!message.mediaLocalUri.isNullOrEmpty()) {
            if (CameraFileUtils.getRealPath(view.context, Uri.parse(message.mediaLocalUri)) != null)
                uri = message.mediaLocalUri
        }

        Glide.with(view.context)
            .load(uri)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    loadingPB.visibility = View.GONE
                    // Returning false lets Glide continue with its default handling of the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    loadingPB.visibility = View.GONE
                    return false
                }
            })
            .into(imageV)
    }

    private fun bindVideo(message: Message, itemView: View, position: Int) {
        // Kept in the field so updateMediaController reaches the last bound video.
        val videoV = itemView.findViewById<VideoView>(R.id.videoV).also { this.videoV = it }
        val loadingPB = itemView.findViewById<ProgressBar>(R.id.loadingPB)
        videoV.visibility = View.VISIBLE

        var uri: Uri? = null
        // The local file is used when it resolves to a real path; otherwise the remote mediaUrl
        // plays.
        if (!message.mediaLocalUri.isNullOrEmpty()) {
            uri = Uri.parse(message.mediaLocalUri)
            if (CameraFileUtils.getRealPath(itemView.context, uri) == null) {
                uri = Uri.parse(message.mediaUrl)
            }
        } else {
            uri = Uri.parse(message.mediaUrl)
        }

        if (videoV.isPlaying) {
            videoV.stopPlayback()
        }
        videoV.setMediaController(MediaController(itemView.context))
        videoV.setVideoURI(uri)
        videoV.requestFocus()

        videoV.setOnPreparedListener {
            loadingPB.visibility = View.GONE
            // Rewinds to 1 ms, as the completion listener also does, so a finished video resets
            // instead of staying at its end.
            videoV.seekTo(1)

            // For example, with currentPosition 2 only page 2 starts; a neighbouring page the
            // pager builds ahead stays paused after it prepares.
            if (currentPosition == position) {
                videoV.start()
            }
        }

        videoV.setOnCompletionListener {
            videoV.seekTo(1)
        }

        videoV.setOnErrorListener { mp, what, extra ->
            loadingPB.visibility = View.GONE
            // On error both the spinner and the video view are hidden, leaving the page blank.
            videoV.visibility = View.GONE
            false
        }
    }

}
