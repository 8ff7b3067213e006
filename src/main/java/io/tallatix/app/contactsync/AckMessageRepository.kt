package io.tallatix.app.contactsync

import io.tallatix.app.AppExecutors
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.entity.XMPPAck

/**
 * The outbox of sent stanzas: each waits in xmppack_table until the peer acknowledges it, and is sent
 * again on the next connection until then.
 */
class AckMessageRepository private constructor(database: WCDatabase, executors: AppExecutors?) {

    private val ackDao = database.xmppAckDao()

    fun add(ack: XMPPAck) = ackDao.insert(ack)

    /**
     * Called once the peer acknowledges the stanza with this id.
     */
    fun remove(stanzaId: String) = ackDao.deleteById(stanzaId)

    fun pending(): List<XMPPAck> = ackDao.getAll()

    companion object {
        @Volatile
        private var instance: AckMessageRepository? = null

        // Only the first call builds the repository. Arguments of later calls are ignored.
        @Synchronized
        fun getInstance(database: WCDatabase, executors: AppExecutors?): AckMessageRepository =
            instance ?: AckMessageRepository(database, executors).also { instance = it }
    }
}
