/*
 * Reacts to changes in the device contacts by syncing only the most recently updated contact. Each
 * onChange launches its own IO coroutine that queries contacts newest-first, takes the first row
 * and gathers its raw id, company, names, phones and emails through ContactsUtil. It then builds
 * one DeviceContact per phone that formats to a non-null number. Each of those numbers is sent to
 * the server on its own, and the merged Contact, ContactLocal, ContactServer and conversation
 * update are written through the repository.
 */
package io.tallatix.app.contacts

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.provider.ContactsContract
import com.google.gson.GsonBuilder
import io.tallatix.app.WCApplication
import io.tallatix.app.contactsync.ContactSyncManager
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.ContactLocal
import io.tallatix.app.db.entity.ContactServer
import io.tallatix.app.db.entity.DeviceContact
import io.tallatix.app.db.entity.PhonesOrEmails
import io.tallatix.app.utils.AppUtils
import io.tallatix.app.utils.ContactsUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Observes device contact changes and syncs the most recently updated contact
 * with the server, saving the merged result into the database.
 */
class ContactsObserver(handler: Handler?, private val context: Context?) : ContentObserver(handler), CoroutineScope {

    /**
     * The context must be the WCApplication instance, because the cast runs at construction and
     * throws for any other context or for null.
     */
    private val repository: ContactSyncManager = (context as WCApplication).repository

    private val gson = GsonBuilder().create()

    //Background context for contact updates
    private val masterJob = Dispatchers.IO + SupervisorJob()
    /**
     * The SupervisorJob keeps a failed launch from cancelling the scope, so later changes still
     * start new coroutines.
     */
    override val coroutineContext: CoroutineContext = masterJob

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        launch {
            //Update contact database
            val contentResolver: ContentResolver? = context?.contentResolver
            val countryCode = context?.let { AppUtils.getCountryCode(it) }
            val cursor: Cursor? = contentResolver?.query(
                ContactsContract.Contacts.CONTENT_URI,
                null,
                null,
                null,
                ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " Desc")
            // Only the first row is read, which the descending last-updated sort makes the newest
            // edit; an empty cursor skips all work.
            if (cursor != null && cursor.moveToNext()) {
                val contactId: String = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                //Get raw id
                var rawId = ContactsUtil().getRawContactId(contentResolver, contactId)

                //Get company name
                var companyName = ContactsUtil().getCompanyName(contentResolver, rawId)

                //Get name
                var deviceContact = ContactsUtil().getDeviceContact(contentResolver, rawId)
                var firstName = deviceContact?.firstName
                var lastName = deviceContact?.lastName

                //Query for phone number
                val phonesCursor: Cursor? = contentResolver?.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    arrayOf(contactId),
                    null)

                //Loop for phones
                val phones = ArrayList<PhonesOrEmails>()
                // This list and phoneNumbers always grow together, so the same index pairs a
                // DeviceContact with its formatted number in the loop at 276.
                var deviceInsertedContacts = ArrayList<DeviceContact>()
                var phoneNumbers = ArrayList<String>()
                if (phonesCursor != null) {
                    while (phonesCursor.moveToNext()) {
                        val number = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        val type = phonesCursor.getInt(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                        val numberLabel = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL))
                        // Resolves the type to its display label, using the custom label when the
                        // type is custom.
                        val numberTypeString = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context?.resources, type, numberLabel) as String?
                        val convertedNum = AppUtils.formatPhoneInternational(number, countryCode)
                        phones.add(PhonesOrEmails(numberTypeString, convertedNum))
                        // Only when both names are empty strings does the number become the first
                        // name; null names from a missing deviceContact never match. Once set,
                        // later phones keep the first number as the name.
                        if (firstName == "" && lastName == "") {
                            firstName = convertedNum
                        }
                        var contactInserted = DeviceContact(firstName, lastName, companyName, emptyList(), emptyList())
                        // Numbers that format to null are left out of both lists, yet they were
                        // already added to phones above.
                        if (convertedNum != null) {
                            deviceInsertedContacts.add(contactInserted)
                            phoneNumbers.add(convertedNum)
                        }
                    }
                    // The phone cursor is closed here, after its loop, whether or not it had rows.
                    phonesCursor.close()
                }
                //Get emails
                val emails = ContactsUtil().getEmails(context as Application, contentResolver, contactId)
                // Every DeviceContact gets the same phones and emails lists, so each entry carries
                // the contact's full set.
                deviceInsertedContacts.forEachIndexed { index, element ->
                    element.phones = phones
                    element.emails = emails

                    //Get phone number associated to same index in contactInserted
                    var phoneNumber = phoneNumbers[index]
                    // Removes every non-digit, so "+44 20 7946 0000" becomes "442079460000". That
                    // form is the Contact id and the only value sent to the server.
                    val phoneNumberStripped = phoneNumber.replace(Regex("\\D+"), "")

                    //Convert to ContactLocal
                    val localContact = ContactLocal(
                        contactId,
                        displayName,
                        phoneNumber,
                        phoneNumberStripped,
                        element)

                    //Get data of the specific ContactLocal
                    val contactsWithServerJson = repository.syncContactsWithServer(listOf(phoneNumberStripped))
                    var contactServer: ContactServer? = null
                    if (contactsWithServerJson.length() > 0) {
                        // Parses the server reply with Gson into ContactServer objects; an empty
                        // reply leaves contactServer null.
                        val contactsWithServer = gson.fromJson(contactsWithServerJson.toString(), Array<ContactServer>::class.java)
                        // Only the first result is used, since the request carried a single
                        // number.
                        contactServer = contactsWithServer[0]
                    }

                    //Convert to Contact
                    val insertContact = Contact()
                    insertContact.contactId = phoneNumberStripped
                    insertContact.contactLocal = localContact
                    insertContact.contactServer = contactServer
                    // Marks whether a server match was found, which here depends only on the
                    // single lookup above.
                    insertContact.setHasServerData(contactServer != null)

                    //Save ContactLocal to database
                    repository.saveContact(insertContact)
                    // The local and server rows are saved after the Contact itself, and the
                    // conversation update follows with the same server data, possibly null.
                    repository.insertLocalContact(localContact)
                    repository.saveServerContact(contactServer)

                    //Update existing Conversation with contactServer data
                    repository.updateConversation(contactServer)

                }
            }
            // The main cursor is closed in both cases: when a row was handled and when none was
            // found.
            cursor?.close()
        }
    }
}
