package io.tallatix.app.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * Room converter storing a list of strings as a JSON array; null stays null.
 */
object ListConverter {
    @JvmStatic
    @TypeConverter
    fun toList(value: String?): List<String>? = value?.let { Gson().fromJson(it, Array<String>::class.java).asList() }

    @JvmStatic
    @TypeConverter
    fun fromList(list: List<String>?): String? = list?.let { Gson().toJson(it) }
}
