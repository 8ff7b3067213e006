/*
 * Stores a string list in Room as a JSON array and reads it back.
 */
package io.tallatix.app.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson

class StringListConverter {
    @TypeConverter
    fun fromJson(value: String): List<String> {
        // Returns a fixed-size list backed by the parsed array.
        return Gson().fromJson(value, Array<String>::class.java).asList()
    }

    @TypeConverter
    fun toJson(list: List<String>?): String {
        return Gson().toJson(list)
    }

}
