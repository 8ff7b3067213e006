/*
 * Picks the API base URL and the chat socket host in priority order: system properties first, then
 * the DEV build flag, then the stored preprod preference, then production. The port is never
 * changed here and stays 5222.
 */
package io.tallatix.app.managers

import io.tallatix.app.BuildConfig
import io.tallatix.app.WCApplication
import io.tallatix.app.db.WCSharedPreferences

object ServerConfig {

    var apiUrl: String? = null
        private set

    var socketHost: String? = null
        private set

    var port: Int = 5222
        private set

    fun configure(wcApplication: WCApplication) {
        val preferences = WCSharedPreferences.getInstance(wcApplication)
        // A null preferences instance is treated as not preprod.
        val isPreprod = preferences?.isPreprod ?: false
        // Runs and tests on this machine set these system properties before the app starts.
        val localApiUrl = System.getProperty("tallatix.apiUrl")
        if (localApiUrl != null) {
            apiUrl = localApiUrl
            // When only the URL property is set, the chat host falls back to 127.0.0.1.
            socketHost = System.getProperty("tallatix.xmppHost", "127.0.0.1")
        } else if (BuildConfig.DEV) {
            apiUrl = "https://api-dev.service.example/"
            socketHost = "chat-test.service.example"
        } else if (isPreprod) {
            apiUrl = "https://preprod-api.service.example/"
            socketHost = "chat.service.example"
        } else {
            apiUrl = "https://prod-api.service.example/"
            socketHost = "chat.service.example"
        }
    }
}
