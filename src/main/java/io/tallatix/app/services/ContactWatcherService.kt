/*
 * Watches the device contacts for as long as this service runs. onCreate registers a
 * ContactsObserver on the contacts URI, and onDestroy unregisters it. The service cannot be bound,
 * and START_NOT_STICKY tells the system not to recreate it after it is killed.
 */
package io.tallatix.app.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.provider.ContactsContract
import io.tallatix.app.contacts.ContactsObserver

class ContactWatcherService : Service() {

    private var contactObserver: ContactsObserver? = null

    override fun onCreate() {
        contactObserver = ContactsObserver(null, applicationContext).also {
            // Passing true also delivers changes to URIs beneath the contacts URI.
            application.contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, it)
        }
    }

    override fun onDestroy() {
        contactObserver?.let {
            contentResolver.unregisterContentObserver(it)
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }
}
