package io.tallatix.app

import android.app.Application
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.tallatix.app.chat.getAnalytics
import io.tallatix.app.contactsync.AckMessageRepository
import io.tallatix.app.contactsync.CallRepository
import io.tallatix.app.contactsync.ChatRepository
import io.tallatix.app.contactsync.ContactSyncManager
import io.tallatix.app.contactsync.DatabaseRepository
import io.tallatix.app.contactsync.LanguagesRepository
import io.tallatix.app.contactsync.WCRepository
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.logs.AppLogger
import io.tallatix.app.logs.FileTree
import io.tallatix.app.managers.ApplicationContextHolder
import io.tallatix.app.managers.ServerConfig
import io.tallatix.app.managers.TextToSpeechManager
import io.tallatix.app.notification.NotificationHelper
import io.tallatix.app.services.WCService
import io.tallatix.app.transport.ChatSession
import io.tallatix.app.transport.XMPPTransportProvider
import io.tallatix.app.utils.AppUtils
import timber.log.Timber

/**
 * Registered at process level in onCreate, so pause and resume here track the whole app rather
 * than a single activity.
 */
class WCApplication : Application(), LifecycleObserver {

    private var prefs: WCSharedPreferences? = null

    private var appExecutors: AppExecutors? = AppExecutors()

    private fun initAppsFlyer() {
        val conversionListener = AttributionListener()

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, applicationContext)
        AppsFlyerLib.getInstance().start(this)
    }

    private fun initLogging() {
        Timber.plant(FileTree(applicationContext))
    }

    /**
     * Each getter goes through getInstance on every call. Properties, so Kotlin reads app.database and
     * Java getDatabase().
     */
    val ackMessageRepository: AckMessageRepository get() = AckMessageRepository.getInstance(database, getAppExecutors())

    fun getAppExecutors(): AppExecutors? = appExecutors

    val callRepository: CallRepository get() = CallRepository.getInstance(this, database)

    val contactSyncManager: ContactSyncManager get() = ContactSyncManager.getInstance(this, database)

    val database: WCDatabase get() = WCDatabase.getInstance(this, getAppExecutors())

    val languagesRepository: LanguagesRepository get() = LanguagesRepository.getInstance(this, database)

    val wcRepository: WCRepository get() = WCRepository.getInstance(this, database, getAppExecutors())

    val chatRepository: ChatRepository get() = ChatRepository.getInstance(this, database)

    /** The names other callers use for the same objects. */
    val appRepository get() = wcRepository
    val repository get() = contactSyncManager
    val chatSession get() = xmppTransportProvider

    /**
     * Process-wide pause. The service is stopped only while a current user exists, and any
     * exception from stopService is printed and dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppBackgrounded() {
        AppLogger.log("WCService", " onAppBackgrounded: ")
        inBackground = true
        if (wcRepository.getCurrentUser() != null) {
            try {
                stopService(Intent(this, WCService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Restarts the service and clears the stored badge count only while a current user exists. Any
     * failure skips the remaining steps.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppForegrounded() {
        AppLogger.log("WCService", "onAppForegrounded: ")
        inBackground = false
        if (wcRepository.getCurrentUser() != null) {
            try {
                startService(Intent(this, WCService::class.java))
                // prefs is null until onCreate assigns it, so the badge reset is skipped before
                // then.
                prefs?.setBadgeCount(0)
                AppUtils.updateBadgeCount(this, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Preferences and server config come first, before any step below that might read them.
        prefs = WCSharedPreferences.getInstance(this)
        ServerConfig.configure(this)

        initLogging()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        getAnalytics(this).init()
        initAppsFlyer()
        ApplicationContextHolder.init(this)
        TextToSpeechManager.init(this)
        NotificationHelper.init(this)
        // A second observer on the same process lifecycle, alongside this class.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver(this))
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    val xmppTransportProvider: ChatSession get() = XMPPTransportProvider.getInstance(this, getAppExecutors())

    val databaseRepository: DatabaseRepository get() = DatabaseRepository.getInstance(this, database)

    /**
     * Logs every attribution and conversion entry as key = value, and only logs failure messages.
     */
    class AttributionListener : AppsFlyerConversionListener {
        override fun onAppOpenAttribution(conversionData: MutableMap<String, String>) {
            conversionData.forEach {
                AppLogger.log("WCApplication", "attribute: " + it.key + " = " + it.value)
            }
        }

        override fun onAttributionFailure(errorMessage: String) {
            AppLogger.log("WCApplication", "error onAttributionFailure : $errorMessage")
        }

        override fun onConversionDataFail(errorMessage: String) {
            AppLogger.log("WCApplication", "error getting conversion data: $errorMessage")
        }

        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>) {
            conversionData.forEach {
                AppLogger.log("WCApplication", "attribute: " + it.key + " = " + it.value)
            }
        }
    }

    companion object {
        /**
         * Starts true, so the process counts as backgrounded until the first ON_RESUME. JvmField
         * exposes it as a plain static field.
         */
        @JvmField
        var inBackground = true

        const val CALL_REASON_INCOMING_CALL = true

        val isAppOpen get() = !inBackground
    }
}
