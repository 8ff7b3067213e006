/*
 * Reads a shared vCard from a URI and turns its phone numbers into a DeviceContact, through a
 * single process-wide instance. Each number becomes digits in international form and is looked up
 * in both the local device-contact table and the app repository. The two results are merged, and
 * the first number that yields a merge wins.
 */
package io.tallatix.app.contactsync

import android.app.Application
import android.net.Uri
import ezvcard.Ezvcard
import io.tallatix.app.WCApplication
import io.tallatix.app.chat.getAccessibleFile
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.entity.DeviceContact
import io.tallatix.app.db.entity.User
import io.tallatix.app.utils.AppUtils
import io.tallatix.app.utils.ContactsUtil

class ContactImporter private constructor(private val app: Application,
                                          private val database: WCDatabase) {

    private val userDao = database.userDao()
    private val contactLocalDao = database.contactLocalDao()
    private val appRepository = (app as WCApplication).appRepository

    companion object {

        @Volatile private var INSTANCE: ContactImporter? = null

        /**
         * Uses double-checked locking, so only the first call builds the instance and later
         * application and database arguments are ignored.
         */
        fun getInstance(application : Application,
                        database: WCDatabase): ContactImporter =
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: ContactImporter(application, database)
                            .also { INSTANCE = it }
                }
    }

    fun parseDeviceContact(uriPath: Uri): DeviceContact? {
        Ezvcard.parse(uriPath.getAccessibleFile(app)).all().forEach { v->
            v.telephoneNumbers?.forEach {
                val phoneNumber = AppUtils.formatPhoneInternational(
                        AppUtils.stripNonDigits(it.text), AppUtils.getCountryCode(app))
                val e164 = phoneNumber?.let { AppUtils.stripNonDigits(phoneNumber) }
                var deviceContact = contactLocalDao.getDeviceContact(e164)
                val contact = appRepository.findContact(e164)
                // A non-null merge returns from the whole method, while null skips to the next
                // number; a card whose first number is unknown falls through to its second.
                return ContactsUtil().toDeviceContact(contact, deviceContact) ?: return@forEach
            }
        }
        return null
    }

    fun getSelfUser(): User = userDao.selfUser
}
