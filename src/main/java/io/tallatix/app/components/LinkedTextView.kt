/*
 * A text view that re-runs link detection on every setText. Text that is longer than 8 characters
 * and passes PhoneNumberUtils.isGlobalPhoneNumber is styled as an underlined link and opens the
 * dialer when tapped.
 */
package io.tallatix.app.components

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.util.LinkifyCompat

class LinkedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {


    private fun linkifyPhoneNumber() {
        // Linkify.ALL adds web, email, phone and other link spans, whether or not the whole text
        // counts as a phone number.
        LinkifyCompat.addLinks(this, Linkify.ALL)

        // Text of 8 characters or fewer never gets the dial handling, even if it is all digits.
        if (text.length > 8 && PhoneNumberUtils.isGlobalPhoneNumber(text.toString())) {
            setTextColor(linkTextColors.defaultColor)
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:$text")
                }.let {
                    context.startActivity(it)
                }
            }
        } else {
            setTextColor(Color.BLACK)
            paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            setOnClickListener(null)
        }

    }

    /**
     * Every setText overload of TextView passes through this two-argument version, so link
     * handling follows each text change.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        linkifyPhoneNumber()
    }

}
