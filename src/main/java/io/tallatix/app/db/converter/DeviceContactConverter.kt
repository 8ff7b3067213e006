/*
 * Room type converters that store a DeviceContact as a JSON string and rebuild it, printing and
 * swallowing any exception so that a failed conversion gives null.
 */
package io.tallatix.app.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import io.tallatix.app.db.entity.DeviceContact
import io.tallatix.app.utils.AppUtils

object DeviceContactConverter {
    @JvmStatic
    @TypeConverter
    fun toDeviceContact(json: String?): DeviceContact? {
        var contact: DeviceContact? = null

        if (json != null) {
            try {
                contact = Gson().fromJson(json, DeviceContact::class.java)
                // Nothing was mapped from the JSON keys, so fall back to parsing it by hand
                if (contact.firstName == null &&
                    contact.lastName == null &&
                    contact.emails == null && contact.phones == null
                ) {
                    // Only firstName, lastName, emails and phones are checked, so JSON holding
                    // just company or contactObj still goes to the hand parser; if that parser
                    // throws, the Gson result is kept.
                    contact = AppUtils.parseDeviceContact(json)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return contact
    }

    @JvmStatic
    @TypeConverter
    fun fromDeviceContact(contact: DeviceContact?): String? {
        var json: String? = null
        if (contact != null) {
            try {
                // A plain Gson() is used, so @Expose does not limit which fields are written.
                json = Gson().toJson(contact)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return json
    }
}
