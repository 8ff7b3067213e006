/*
 * Gives screens one read-only entry point to local chat data: calls, contacts, conversations,
 * messages and the signed-in user. Each method hands its work straight to a DAO taken from the
 * WCDatabase at construction. Calls and conversations take the user id from the caller, while the
 * two contact searches read it from shared preferences at call time. One shared instance is built
 * lazily through getInstance.
 */
package io.tallatix.app.contactsync

import android.app.Application
import androidx.lifecycle.LiveData
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.dao.CallDao
import io.tallatix.app.db.dao.ContactDao
import io.tallatix.app.db.dao.ConversationDao
import io.tallatix.app.db.dao.MessageDao
import io.tallatix.app.db.dao.UserDao
import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.Conversation
import io.tallatix.app.db.entity.Message
import io.tallatix.app.db.entity.User

class ChatRepository private constructor(application: Application, database: WCDatabase) {
    /**
     * Read on every contact search, so those searches follow whichever user id is stored at that
     * moment; when this is null the DAO receives a null user id.
     */
    private var preferences: WCSharedPreferences? =
        WCSharedPreferences.getInstance(application)
    private val conversationDao: ConversationDao = database.conversationDao()
    private val callDao: CallDao = database.callDao()
    private val messageDao: MessageDao = database.messageDao()
    private val contactDao: ContactDao = database.contactDao()
    private val userDao: UserDao = database.userDao()

    fun getCalls(userId: String?): List<Call> {
        return callDao.getCalls(userId)
    }

    fun searchContactsByName(query: String?): List<Contact> {
        return contactDao.searchByName(preferences?.userId, query)
    }

    /**
     * Takes the same arguments as searchContactsByName but runs a different DAO query; both scope
     * the search to the stored user id.
     */
    fun findContacts(query: String?): List<Contact> {
        return contactDao.searchContacts(preferences?.userId, query)
    }

    fun getConversation(conversationId: String?): Conversation {
        return conversationDao.getConversation(conversationId)
    }

    fun getConversations(userId: String?): List<Conversation> {
        return conversationDao.getForUser(userId)
    }

    fun searchMessages(query: String?): List<Message> {
        // Shown text messages whose text contains the query, newest first.
        return messageDao.searchTextMessages(query)
    }

    fun getSelfUser(): User {
        return userDao.selfUser
    }

    fun getSelfUserLiveData(): LiveData<User> {
        return userDao.observeUser()
    }

    companion object {
        @Volatile
        private var instance: ChatRepository? = null
        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized keeps two threads from both constructing one. The
         * first call's application and database are kept, and those passed later are ignored.
         */
        fun getInstance(application: Application, database: WCDatabase): ChatRepository {
            return instance ?: synchronized(this) {
                instance ?: ChatRepository(application, database).also { chatRepository ->
                    setInstance(chatRepository)
                }
            }
        }

        private fun setInstance(chatRepository: ChatRepository) {
            instance = chatRepository
        }
    }
}
