/*
 * Holds the first application and database passed to getInstance for the whole process. Later
 * calls get the same instance back, whatever they pass, through double-checked locking on the
 * volatile field.
 */
package io.tallatix.app.contactsync

import android.app.Application
import io.tallatix.app.db.WCDatabase

/** The database of the process, handed out by the application. */
class DatabaseRepository private constructor(val application: Application, val database: WCDatabase) {
    companion object {
        @Volatile
        private var instance: DatabaseRepository? = null

        fun getInstance(application: Application, database: WCDatabase): DatabaseRepository =
            instance ?: synchronized(this) {
                instance ?: DatabaseRepository(application, database).also { instance = it }
            }
    }
}
