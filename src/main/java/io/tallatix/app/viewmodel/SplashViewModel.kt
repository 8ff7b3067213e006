package io.tallatix.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import io.tallatix.app.WCApplication
import io.tallatix.app.db.entity.User
import io.tallatix.app.managers.DbMigrationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException if the application is not a WCApplication.
     */
    private val app = application as WCApplication
    private val migrationManager = DbMigrationManager.getInstance(application)

    /** Posts true when a migration starts. */
    val migrationDoneLiveData: LiveData<Boolean> = migrationManager.migrationStatus

    /**
     * The DAO read blocks, so it is moved to the IO dispatcher; callers may suspend from the main
     * thread.
     */
    suspend fun getSelfUser(): User? = withContext(Dispatchers.IO) { app.database.userDao().selfUser }

    /** Runs on the app's disk executor, so it outlives the splash that starts it. */
    fun startDbMigration() {
        // If either executor is null, the migration silently does not start.
        app.getAppExecutors()?.getDiskIO()?.execute { migrationManager.migrate() }
    }
}
