/*
 * Each endpoint method only builds a JSON body and hands it, with a path, to post. post does the
 * whole exchange on a shared cached thread pool and reports exactly once through the ApiCallback
 * on the main looper. getInstance keeps a single client and replaces it whenever the user id or
 * token changes. Because both are fixed at construction, a caller still holding an older instance
 * keeps sending the old credentials.
 */
package io.tallatix.app.api

import android.app.Application
import android.os.Handler
import android.os.Looper
import io.tallatix.app.managers.ServerConfig
import io.tallatix.app.model.xmpp.Stanza
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * JSON over HTTP to ServerConfig.apiUrl, signed with the user id and token it was built with. Each call runs on a
 * background thread and answers on the main thread: success for a 2xx answer, else the server's "message", or the
 * exception when the server could not be reached.
 */
class WochatApi private constructor(private val userId: String?, private val token: String?) {

    interface ApiCallback {
        fun onResult(success: Boolean, message: String?, error: Throwable?, json: JSONObject?)
    }

    /** Sign-in stand-in: answers "user_id" and "token" (also the XMPP password). */
    fun register(name: String?, phone: String?, cb: ApiCallback) =
        post("register", JSONObject().put("name", name).put("phone", phone), cb)

    fun syncContacts(phones: Array<String>, cb: ApiCallback) =
        post("contacts/sync", JSONObject().put("phones", JSONArray(phones.toList())), cb)

    fun getSupportedLanguages(displayLanguage: String?, cb: ApiCallback) =
        post("languages", JSONObject().put("display_language", displayLanguage), cb)

    fun updateLanguage(languageCode: String?, cb: ApiCallback) =
        post("user/language", JSONObject().put("language", languageCode), cb)

    fun updateCountryCode(countryCode: String?, cb: ApiCallback) =
        post("user/country", JSONObject().put("country_code", countryCode), cb)

    fun fetchSessionToken(sessionId: String?, conversationName: String?, cb: ApiCallback) =
        post("call/session", JSONObject().put("session_id", sessionId).put("conversation_name", conversationName), cb)

    fun createToken(sessionId: String?, userId: String?, cb: ApiCallback) =
        post("call/token", JSONObject().put("session_id", sessionId).put("user_id", userId), cb)

    fun translate(type: String, from: String?, to: String?, text: String?, cb: ApiCallback) =
        post("translate", JSONObject().put("type", type).put("from", from).put("to", to).put("text", text), cb)

    fun sendStanzas(stanzas: List<Stanza>, cb: ApiCallback) = post("stanzas", JSONObject().put("stanzas",
        JSONArray(stanzas.map { JSONObject().put("from", it.from).put("to", it.to).put("stanza", it.stanzaMessage) })), cb)

    fun sendCallOffer(stanza: String, cb: ApiCallback) = post("call/offer", JSONObject().put("stanza", stanza), cb)

    /**
     * The URL is read from ServerConfig when post is called, not when the request runs. The path
     * is appended as is, so apiUrl must end with a slash for "register" to form its own segment.
     */
    private fun post(path: String, body: JSONObject, cb: ApiCallback) {
        val url = ServerConfig.apiUrl + path
        executor.execute {
            var success = false
            var message: String? = null
            var error: Throwable? = null
            var json: JSONObject? = null
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 15000
                connection.readTimeout = 30000
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                userId?.let { connection.setRequestProperty("X-User-Id", it) }
                token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
                // Kotlin's toByteArray without an argument encodes as UTF-8, matching the JSON
                // content type.
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                val code = connection.responseCode
                // Codes below 400 are read from inputStream, and 400 and above from errorStream,
                // which may be null. A null stream leaves text, and so json, null.
                val text = (if (code < 400) connection.inputStream else connection.errorStream)
                    ?.bufferedReader()?.use { it.readText() }
                connection.disconnect()
                // A body that is not JSON makes JSONObject throw, which lands in the catch, so
                // even a 2xx answer is then reported as a failure with that exception.
                json = if (text.isNullOrEmpty()) null else JSONObject(text)
                // success is assigned only after parsing, so any earlier exception leaves it
                // false. A 3xx code is read like a success body but reported as a failure.
                success = code in 200..299
                // Example: a 404 with {"message":"not found"} gives "not found", and a 500 with an
                // empty body gives "HTTP 500". A JSON error body without a message key gives "",
                // since optString returns an empty string, not null.
                if (!success) message = json?.optString("message") ?: "HTTP $code"
            } catch (e: Exception) {
                error = e
                json = null
            }
            // The result always arrives on the main thread, so callbacks may touch views. message
            // is null on success and when an exception was caught.
            Handler(Looper.getMainLooper()).post { cb.onResult(success, message, error, json) }
        }
    }

    companion object {
        /**
         * Shared by all instances. A cached pool starts threads as needed, so concurrent calls do
         * not queue behind each other.
         */
        private val executor = Executors.newCachedThreadPool()

        @Volatile
        private var instance: WochatApi? = null

        /** One instance per signed-in user: a new user id or token gives a new instance. */
        @Synchronized
        fun getInstance(application: Application, userId: String?, token: String?): WochatApi {
            val current = instance
            // Example: getInstance with ("u1", "t1") twice returns the same object. A following
            // call with ("u1", "t2") builds a new one and makes it the cached instance.
            if (current != null && current.userId == userId && current.token == token) return current
            return WochatApi(userId, token).also { instance = it }
        }
    }
}
