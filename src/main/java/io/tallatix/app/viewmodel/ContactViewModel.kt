/*
 * Exposes the app repository's contact and group LiveData to screens and runs one-off contact
 * lookups off the main thread. The public LiveData fields are the repository's own objects,
 * assigned once in init, so observers see whatever the repository posts to them. A private
 * mediator merges the contact and group chat-item streams.
 */
package io.tallatix.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.tallatix.app.WCApplication
import io.tallatix.app.contactsync.AppRepository
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.DeviceContact
import io.tallatix.app.model.ChatListItem
import io.tallatix.app.utils.ContactsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactViewModel (application: Application) : AndroidViewModel(application) {

    private val mRepository: AppRepository = (application as WCApplication).appRepository

    /**
     * Holds whichever list emitted last: each source replaces the value instead of appending to
     * it, so a group update hides the previous contact list and the reverse.
     */
    private val chatItems = MediatorLiveData<List<ChatListItem>>()
    val allContacts: LiveData<List<Contact>>
    val allContactsForShare: LiveData<List<Contact>>
    val nonTallatixContacts: LiveData<List<Contact>>
    val serverContactsWithoutSelf: LiveData<List<Contact>>
    val groupsCOG: LiveData<List<ChatListItem>>
    val serverContactsWithoutSelfCOG: LiveData<List<ChatListItem>>
    /**
     * The repository's own mutable flag, so a write through this field is seen by the repository
     * and by every other holder of it.
     */
    val isDuringRefreshContacts: MutableLiveData<Boolean>

    init {
        allContacts = mRepository.allContacts
        allContactsForShare = mRepository.allContactsForShare
        groupsCOG = mRepository.groupsCOG
        serverContactsWithoutSelfCOG = mRepository.serverContactsWithoutSelfCOG
        isDuringRefreshContacts = mRepository.isDuringRefreshContacts
        nonTallatixContacts = mRepository.nonTallatixContacts
        serverContactsWithoutSelf = mRepository.serverContactsWithoutSelf
        chatItems.addSource(mRepository.serverContactsWithoutSelfCOG) {
            chatItems.setValue(it)
        }
        chatItems.addSource(mRepository.groupsCOG) {
            chatItems.setValue(it)
        }
    }






    fun getContactLiveData(id: String?) = mRepository.getContactLD(id)

    /**
     * Looks up the device contact and the repository contact on the IO dispatcher and merges them.
     * The listener is called on that background thread, and only when the repository contact
     * exists, so a missing contact produces no callback.
     */
    fun getDeviceContact(sharedContactID: String, listener: DeviceContactListener) {
        viewModelScope.launch(Dispatchers.IO) {
            val deviceContact = mRepository.findDeviceContact(sharedContactID)
            val contact = mRepository.findContact(sharedContactID)
            contact?.let {
                listener.onDeviceContact(ContactsUtil().toDeviceContact(contact, deviceContact))
            }
        }
    }

    /**
     * Suspends the caller while the lookup runs on the IO dispatcher, so the calling thread is not
     * blocked.
     */
    suspend fun getGroupsInCommon(participantId: String?):List<Conversation>{
        return withContext(Dispatchers.IO) {
            mRepository.findGroupsInCommon(participantId)
             }
    }


    /**
     * Returns the repository's LiveData for that participant; the refreshed contact arrives
     * through it rather than as a direct return value.
     */
    fun refreshContact(participantId: String?): LiveData<Contact> =
            mRepository.refreshContactLD(participantId)

    fun refreshContacts() {
        mRepository.refreshContactsFromServer()
    }

    /**
     * A callback for receiving the [Contact]'s linked [DeviceContact]
     * instance.
     */
    interface DeviceContactListener {

        /**
         * Invoked when the queried [DeviceContact] instance is available.
         *
         * @param deviceContact The associated [DeviceContact] instance.
         */
        fun onDeviceContact(deviceContact: DeviceContact?)
    }
}
