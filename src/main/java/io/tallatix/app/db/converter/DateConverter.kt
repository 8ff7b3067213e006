package io.tallatix.app.db.converter

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room converter storing a Date as epoch milliseconds; null stays null.
 */
object DateConverter {
    @JvmStatic
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
