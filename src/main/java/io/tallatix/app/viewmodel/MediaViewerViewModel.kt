/*
 * Loads a conversation's media messages from the database on the IO dispatcher and returns them as
 * a mutable list, or null when the DAO returns null.
 */
package io.tallatix.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.tallatix.app.AppExecutors
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.entity.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaViewerViewModel(application: Application) : AndroidViewModel(application) {

    private val messageDao = WCDatabase.getInstance(application, AppExecutors()).messageDao()

    /**
     * toMutableList builds a new list, so callers can change it without touching the DAO's result.
     */
    suspend fun getMediaMessages(conversationId: String): MutableList<Message>? =
        withContext(Dispatchers.IO) { messageDao.getMediaMessages(conversationId)?.toMutableList() }
}
