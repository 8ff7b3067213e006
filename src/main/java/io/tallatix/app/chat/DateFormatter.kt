/*
 * Date text for chat lists and info messages, formatted in the default locale. DateFormatter only
 * narrows ChatKit's Formatter to a non-null Date.
 */
package io.tallatix.app.chat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatter {
    interface Formatter : com.stfalcon.chatkit.utils.DateFormatter.Formatter {
        override fun format(date: Date): String
    }
}

/**
 * Today: time only; this year: day and month; older: full date.
 */
fun formatBasic(date: Date): String {
    val now = Calendar.getInstance()
    val then = Calendar.getInstance().apply { time = date }
    val pattern = when {
        now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "dd/MM/yyyy"
        // Day of year is compared only once the years match. In an English locale, yesterday shows
        // as "5 Mar", while the same day last year, or Dec 31 seen on Jan 1, shows the full date.
        now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) -> "d MMM"
        else -> "HH:mm"
    }
    return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}

fun formatInfoMessage(date: Date): String =
    SimpleDateFormat("dd/MM/yyyy, HH:mm", Locale.getDefault()).format(date)
