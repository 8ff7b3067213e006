/*
 * Room type converters that turn a Message into JSON and back with Gson.
 */
package io.tallatix.app.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.tallatix.app.db.entity.Message

class MessageConverter {
    private class MessageTypeToken : TypeToken<Message>()

    @TypeConverter
    fun toJson(message: Message?): String {
        /**
         * A null message serializes to the text null, which fromJson parses back to null.
         */
        return Gson().toJson(message)
    }

    @TypeConverter
    fun fromJson(json: String?): Message? {
        return if (json == null) {
            null
        } else {
            val gson = Gson()
            val type = MessageTypeToken().type
            gson.fromJson(json, type)
        }
    }
}
