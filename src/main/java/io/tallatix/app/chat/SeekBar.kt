/*
 * Sets max unless given -1, which leaves the current maximum unchanged.
 */
package io.tallatix.app.chat

import android.widget.SeekBar

fun SeekBar.setMaxIfValid(max: Int) {
    if (max != -1)
        this.max = max
}
