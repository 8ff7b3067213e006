/*
 * Shows up to three round flag indicators for a chat message: its original language, a translated
 * language and a "magic" forced-translation language. bindMessage picks the flags, sets which
 * indicators are visible and keeps the chosen flag resources in fields. highlightSelectedFlag
 * later compares the displayed language's flag against those fields to dim all but one indicator.
 * So bindMessage must run for a message before highlightSelectedFlag is called for it.
 */
package io.tallatix.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.stfalcon.chatkit.utils.CircleImageView
import io.tallatix.app.R
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Message
import io.tallatix.app.utils.AppUtils

class CustomViewFlags @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Flag drawable resources chosen by the last bindMessage, with -1 meaning the indicator shows
     * no flag. highlightSelectedFlag matches against these values, not against language codes.
     */
    private var primaryFlagRes = -1
    private var translatedFlagRes = -1
    private var magicFlagRes = -1

    private lateinit var magicIndicator: CircleImageView
    private lateinit var originalIndicator: CircleImageView
    private lateinit var translatedIndicator: CircleImageView

    /**
     * Inflates the layout into this RelativeLayout itself, so the three indicators become direct
     * children that bindMessage can reposition with layout rules.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.custom_view_falgs,
            this
        )
        magicIndicator = findViewById(R.id.magicIndicatorCIV)
        translatedIndicator = findViewById(R.id.translatedIndicatorCIV)
        originalIndicator = findViewById(R.id.orginalIndicatorCIV)

    }

    fun bindMessage(message: Message) {


        // For outgoing messages the indicators are chained toward the end side: original goes
        // after magic, and translated goes after original. The rules are only added here and
        // nothing in this method removes them.
        if (message.isOutgoing) {


            (originalIndicator.layoutParams as LayoutParams).apply {
                addRule(END_OF, magicIndicator.id)
            }.let {
                originalIndicator.layoutParams = it
            }

            (translatedIndicator.layoutParams as LayoutParams).apply {
                addRule(END_OF, originalIndicator.id)
            }.let {
                translatedIndicator.layoutParams = it
            }

        }

        // A message with no language falls back to the user's language from shared preferences, so
        // the original indicator always shows some flag.
        primaryFlagRes = if (message.messageLanguage != null) {
            AppUtils.getFlagResForLanguage(message.messageLanguage)
        } else {
            AppUtils.getFlagResForLanguage(WCSharedPreferences.getInstance(context).userLanguage)
        }

        originalIndicator.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                primaryFlagRes
            )
        )

        // The translated flag is hidden for outgoing group messages, when no translation exists,
        // or when the translation is in the same language as the original. translatedFlagRes then
        // goes back to -1, so a recycled view selects no hidden indicator.
        if ((message.isOutgoing && message.isGroupMessage) || message.translatedLanguage == null || message.translatedLanguage.isEmpty()
            || message.translatedLanguage == message.messageLanguage
        ) {
            //outgoing group message, no translation, or translation
            //in the original language:
            //keep translated Indicator gone
            translatedIndicator.visibility = View.GONE
            translatedFlagRes = -1
        } else {
            translatedIndicator.visibility = View.VISIBLE
            translatedFlagRes = AppUtils.getFlagResForLanguage(message.translatedLanguage)
            translatedIndicator.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    translatedFlagRes
                )
            )
        }

        // A magic message shows the flag of its forced translation language, which is separate
        // from translatedLanguage.
        if (message.isMagic) {
            magicIndicator.visibility = View.VISIBLE
            magicFlagRes = AppUtils.getFlagResForLanguage(message.forceTranslatedLanguage)
            magicIndicator.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    magicFlagRes
                )
            )
        } else {
            magicIndicator.visibility = View.GONE
            magicFlagRes = -1
        }
    }

    /**
     * Selects exactly one indicator at full opacity with the selected stroke and dims the other
     * two to 0.2. The displayed language is first turned into a flag resource; when displayedLang
     * is null, the user's preferred language is used instead.
     */
    fun highlightSelectedFlag(message: Message) {

        //Highlight Selected Flag
        val displayedLang = if (message.displayedLang != null) {
            AppUtils.getFlagResForLanguage(message.displayedLang!!)
        } else {
            AppUtils.getFlagResForLanguage(
                WCSharedPreferences.getInstance(context).userLanguage
            )
        }

        // The checks run in the order magic, translated, original, so when two indicators share
        // the same flag resource, the earlier one wins. For example, if the magic and translated
        // languages map to the same flag, magic is selected.
        if (displayedLang == magicFlagRes) {
            //select magic
            magicIndicator.alpha = 1f
            originalIndicator.alpha = 0.2f
            translatedIndicator.alpha = 0.2f

            magicIndicator.setBackgroundResource(R.drawable.flag_circle_stroke_back_selected)
            originalIndicator.setBackgroundResource(R.drawable.flag_circle_stroke_back_non_selected)
            translatedIndicator.setBackgroundResource(R.drawable.flag_circle_stroke_back_non_selected)

        } else if (displayedLang == translatedFlagRes) {
            // select translated
            translatedIndicator.alpha = 1f
            originalIndicator.alpha = 0.2f
            magicIndicator.alpha = 0.2f

            translatedIndicator.setBackgroundResource(R.drawable.flag_circle_stroke_back_selected)
            originalIndicator.setBackgroundResource(R.drawable.flag_circle_stroke_back_non_selected)
            magicIndicator.setBackgroundResource(R.drawable.flag_circle_stroke_back_non_selected)

        } else {
            //select original
            originalIndicator.alpha = 1f
            translatedIndicator.alpha = 0.2f
            magicIndicator.alpha = 0.2f

            originalIndicator.setBackgroundResource(R.drawable.flag_circle_stroke_back_selected)
            magicIndicator.setBackgroundResource(R.drawable.flag_circle_stroke_back_non_selected)
            translatedIndicator.setBackgroundResource(R.drawable.flag_circle_stroke_back_non_selected)
        }
    }
}
