package io.tallatix.app.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson maps first_name and last_name by their serialized names; the other fields use their
 * property names as keys.
 */
data class DeviceContact(
    @SerializedName("first_name")
    @Expose
    var firstName: String? = null,

    @SerializedName("last_name")
    @Expose
    var lastName: String? = null,

    @Expose
    var company: String? = null,

    @Expose
    var phones: List<PhonesOrEmails>? = null,

    @Expose
    var emails: List<PhonesOrEmails>? = null,

    @Expose
    var contactObj: Contact? = null
) {
    /** First and last name joined by a space; a missing part is left out. */
    val fullName: String get() = "${firstName ?: ""} ${lastName ?: ""}".trim()
}
