package io.tallatix.app.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import io.tallatix.app.db.entity.Location

/**
 * Room converter storing a Location as Gson JSON; null stays null.
 */
object LocationConverter {
    @JvmStatic
    @TypeConverter
    fun toLocation(value: String?): Location? = value?.let { Gson().fromJson(it, Location::class.java) }

    @JvmStatic
    @TypeConverter
    fun fromLocation(location: Location?): String? = location?.let { Gson().toJson(it) }
}
