package io.tallatix.app.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A language the server supports (row of supported_language); speechable is worked out on the
 * device and not stored.
 */
class SupportedLanguage {
    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("language")
    var languageCode: String? = null

    @Expose
    @SerializedName("country_code")
    var countryCode: String? = null

    @Expose
    @SerializedName("text_only")
    var textOnly: Boolean? = null

    /**
     * Kept as the server's string.
     */
    @Expose
    @SerializedName("order")
    var order: String? = null

    @Expose
    @SerializedName("search_terms")
    var searchTerms: List<String>? = null

    @Expose
    @SerializedName("language_locale")
    var languageLocale: String? = null

    /**
     * Gson skips transient fields, so parsing leaves this false until the device sets it.
     */
    @Transient
    var speechable: Boolean = false
}
