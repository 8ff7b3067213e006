/*
 * A delete overlay for a message bubble. It inflates a layout holding a container and a Lottie
 * trash animation, and looks up its child views through a small id-keyed cache. setDeleteMode
 * always sets the bubble-shaped background for outgoing or incoming messages, then shows the
 * container with a fade and trash animation, or hides it.
 */
package io.tallatix.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import io.tallatix.app.R

class CustomViewLifespan @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Created lazily on the first lookup and kept for the view's lifetime.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_view_lifespan_delete, this)
    }

    /**
     * Looks up a view by id once and then serves it from the map. A null result is stored as null,
     * which reads as a miss, so that id is searched again on the next call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }


    /**
     * The background is set in both modes, so it already matches the direction before the overlay
     * is next shown.
     */
    fun setDeleteMode(deleteMode: Boolean, outgoing: Boolean) {
        (findViewCached(R.id.cvl_main_rl) as RelativeLayout)
            .setBackgroundResource(if (outgoing) R.drawable.shape_outgoing_delete else R.drawable.shape_incoming_delete)

        if (deleteMode) {
            (findViewCached(R.id.cvl_main_rl) as RelativeLayout).visibility = View.VISIBLE
            playTrashAnimation()
        } else {
            (findViewCached(R.id.cvl_main_rl) as RelativeLayout).visibility = View.GONE
        }
    }


    /**
     * Fades the container from 0 to 0.8 alpha over 300 ms and only then plays the trash animation.
     * This is skipped while the Lottie view reports that it is already animating.
     */
    private fun playTrashAnimation() {
        val trashAnim = (findViewCached(R.id.cvl_trash_sign) as LottieAnimationView)

        if (!trashAnim.isAnimating) {
            (findViewCached(R.id.cvl_main_rl) as RelativeLayout).alpha = 0F
            (findViewCached(R.id.cvl_main_rl) as RelativeLayout).animate().apply {
                alpha(0.8F)
                duration = 300L
                withEndAction {
                    (findViewCached(R.id.cvl_trash_sign) as LottieAnimationView).playAnimation()
                }
            }

        }
    }

}
