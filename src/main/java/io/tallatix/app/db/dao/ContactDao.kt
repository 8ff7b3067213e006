package io.tallatix.app.db.dao

import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.DeviceContact
import io.tallatix.app.db.entity.Location

/**
 * Storage operations for contact_table (Kotlin: callers pass named arguments).
 */
@JvmSuppressWildcards
interface ContactDao {
    /**
     * Each contact is written whole, all of them in one transaction.
     */
    fun insert(vararg contacts: Contact)

    /**
     * Writes the phone-book part of the contact whose id is phoneNumStripped.
     */
    fun insertLocal(displayName: String?, androidId: String?, phoneNumIso: String?, phoneNumStripped: String?, deviceContact: DeviceContact?)

    /**
     * Writes the server part of the contact whose id is userId and marks it as having server data.
     */
    fun insertServer(
        userId: String?, serverName: String?, status: String?, serverCountryCode: String?, serverLanguage: String?,
        profilePicUrl: String?, location: Location?, gender: String?, birthDate: String?, lastUpdateDate: Int?,
        discoverable: Boolean?, os: String?, serverLanguageLocale: String?, appVersion: String?,
        encryptionVersion: String?, publicKey: String?
    )

    /**
     * Sets only the server conversation id of that contact.
     */
    fun updateContactConversation(contactId: String?, conversationId: String?)

    fun markFixed(contactId: String?, hasCalls: Boolean)

    fun updateCallStatus(contactId: String?, hasCalls: Boolean)

    /**
     * Clears the call flag on every contact, with no filter.
     */
    fun resetCallStatuses()

    fun getLocalContactsNumbers(): List<String>

    /**
     * The stored device-contact string for a number, or null if no row has that number.
     */
    fun getDeviceContactString(number: String?): String?

    fun updateDeviceContact(number: String?, deviceContact: DeviceContact?)

    /**
     * The ids of all contacts but the user's own.
     */
    fun getContactIds(userId: String?): Array<String>

    /**
     * Leaves out the user's own id and matches the query anywhere in the phone-book name or the
     * server name.
     */
    fun searchByName(userId: String?, query: String?): List<Contact>

    /**
     * Works like searchByName but also matches the stored phone number.
     */
    fun searchContacts(userId: String?, query: String?): List<Contact>
}
