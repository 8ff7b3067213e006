/*
 * Reads the Android contacts provider. readContacts scans every phone number into ContactLocal
 * records keyed by digits; the lookup methods fetch one contact's raw id, company, name or
 * e-mails. toDeviceContact joins app and device contacts, and the companion offers an SMS intent,
 * a first-value helper and a JSON parser for device contacts.
 */
package io.tallatix.app.utils

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.ContactLocal
import io.tallatix.app.db.entity.DeviceContact
import io.tallatix.app.db.entity.PhonesOrEmails
import org.json.JSONArray
import org.json.JSONObject

class ContactsUtil {

    /**
     * Reads every phone-book number, formats it for localCountry and hands the contacts, keyed by
     * the number's digits, to the callback; numbers that can't be formatted are left out.
     */
    suspend fun readContacts(
        application: Application, contentResolver: ContentResolver, localCountry: String,
        callback: suspend (Map<String, ContactLocal>, Boolean) -> Unit
    ) {
        // Keyed by digits in cursor order; two entries with the same number leave only the later
        // one.
        val contacts = LinkedHashMap<String, ContactLocal>()
        // Any exception, such as a missing contacts permission, makes ok false while contacts read
        // before it are still passed on; a null cursor counts as success with an empty map.
        val ok = try {
            contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use { c ->
                while (c.moveToNext()) {
                    // Rows with no number, or one formatPhoneInternational cannot parse, are
                    // skipped. Example: "06 12 34 56 78" with "FR" gives "+33 6 12 34 56 78".
                    val iso = c.getString(2)?.let { AppUtils.formatPhoneInternational(it, localCountry) } ?: continue
                    // The key drops the formatting, so the example above becomes "33612345678".
                    val stripped = AppUtils.stripNonDigits(iso)
                    // The display name fills the first-name slot, and the formatted number is the
                    // only phone.
                    val device = DeviceContact(c.getString(1), null, null, listOf(PhonesOrEmails(null, iso)), emptyList())
                    contacts[stripped] = ContactLocal(c.getString(0), c.getString(1), iso, stripped, device)
                }
            }
            true
        } catch (e: Exception) {
            false
        }
        callback(contacts, ok)
    }

    /**
     * Returns the first row's single column, or null when the resolver is null, the query gives no
     * cursor, or there are no rows.
     */
    private fun first(resolver: ContentResolver?, uri: Uri, column: String, selection: String, args: Array<String?>): String? =
        resolver?.query(uri, arrayOf(column), selection, args, null)?.use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * A contact with several raw contacts gives whichever one the provider returns first.
     */
    fun getRawContactId(contentResolver: ContentResolver?, contactId: String): String? =
        first(contentResolver, RawContacts.CONTENT_URI, RawContacts._ID, "${RawContacts.CONTACT_ID}=?", arrayOf(contactId))

    fun getCompanyName(contentResolver: ContentResolver?, rawId: String?): String? =
        first(contentResolver, Data.CONTENT_URI, Organization.COMPANY, "${Data.RAW_CONTACT_ID}=? AND ${Data.MIMETYPE}=?", arrayOf(rawId, Organization.CONTENT_ITEM_TYPE))

    fun getDeviceContact(contentResolver: ContentResolver?, rawId: String?): DeviceContact? =
        contentResolver?.query(Data.CONTENT_URI, arrayOf(StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME),
            "${Data.RAW_CONTACT_ID}=? AND ${Data.MIMETYPE}=?", arrayOf(rawId, StructuredName.CONTENT_ITEM_TYPE), null)?.use {
            // Only the given and family names are read; without a name row the result is null.
            if (it.moveToFirst()) DeviceContact(it.getString(0), it.getString(1)) else null
        }

    fun getEmails(application: Application, contentResolver: ContentResolver?, contactId: String): List<PhonesOrEmails> {
        val emails = ArrayList<PhonesOrEmails>()
        contentResolver?.query(Email.CONTENT_URI, arrayOf(Email.TYPE, Email.LABEL, Email.ADDRESS), "${Email.CONTACT_ID}=?", arrayOf(contactId), null)?.use {
            while (it.moveToNext())
                // getTypeLabel turns the type code into a localized label, using the stored custom
                // label when the type is custom.
                emails.add(PhonesOrEmails(Email.getTypeLabel(application.resources, it.getInt(0), it.getString(1)).toString(), it.getString(2)))
        }
        return emails
    }

    /** The device contact tied to the app contact; built from the contact when there is none. */
    fun toDeviceContact(contact: Contact?, deviceContact: DeviceContact?): DeviceContact? {
        if (contact == null && deviceContact == null) return null
        // A copy is made so that setting contactObj below does not change the caller's object.
        val result = deviceContact?.copy()
            ?: DeviceContact(contact?.displayName, null, null, listOf(PhonesOrEmails(null, "+" + contact?.contactId)), emptyList())
        result.contactObj = contact
        return result
    }

    companion object {
        @JvmStatic
        fun sendSms(context: Context, phone: String, body: String) {
            // The smsto: URI addresses the number, and NEW_TASK lets a non-activity context start
            // it.
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
                .putExtra("sms_body", body).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        @JvmStatic
        fun getSingleValue(values: List<PhonesOrEmails>?): String = values?.firstOrNull()?.data ?: ""

        /**
         * Device-contact JSON written with field names instead of the serialized ones
         * ("firstName", "lastName", "company", "phones"/"emails" as {label, data} objects).
         */
        @JvmStatic
        fun parseDeviceContact(json: String): DeviceContact {
            val o = JSONObject(json)
            // Each array entry is either an object with label and data, or a plain value taken as
            // data with no label; a missing key gives a null list.
            fun list(key: String) = o.optJSONArray(key)?.let { a: JSONArray ->
                (0 until a.length()).map { i -> a.optJSONObject(i)?.let { PhonesOrEmails(it.optString("label", null), it.optString("data", null)) } ?: PhonesOrEmails(null, a.optString(i)) }
            }
            // optString with a null fallback leaves absent fields null, not empty.
            return DeviceContact(o.optString("firstName", null), o.optString("lastName", null), o.optString("company", null), list("phones"), list("emails"))
        }
    }
}
