/*
 * Maps a flag to VISIBLE or GONE, so a hidden view frees its space.
 */
package io.tallatix.app.utils

import android.view.View

fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
