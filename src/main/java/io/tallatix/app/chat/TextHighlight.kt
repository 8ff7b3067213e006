/*
 * Highlights every case-insensitive occurrence of a search term in a TextView with a light-blue
 * background span.
 */
package io.tallatix.app.chat

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.widget.TextView
import java.util.Locale

fun TextView.setHighlight(textToHighlight: String) {
    val tvt = text.toString().uppercase(Locale.ROOT)
    var ofe = tvt.indexOf(textToHighlight.uppercase(Locale.ROOT), 0)
    val wordToSpan = SpannableString(text)

    var ofs = 0
    // Each search resumes one past the previous match start, so overlapping matches are spanned
    // too: "aa" in "aaa" marks 0-2 and 1-3. Text with no match is left untouched.
    while (ofs < tvt.length && ofe != -1) {
        ofe = tvt.indexOf(textToHighlight.uppercase(Locale.ROOT), ofs)

        if (ofe == -1)
            break
        else {
            wordToSpan.setSpan(BackgroundColorSpan(Color.parseColor("#ccf0ff")),
                                ofe,
                                ofe + textToHighlight.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setText(wordToSpan, TextView.BufferType.SPANNABLE)
        }
        ofs = ofe + 1

    }
}
