/*
 * Holds one phone number or email entry as an optional label and data pair.
 */
package io.tallatix.app.db.entity

import com.google.gson.annotations.Expose

data class PhonesOrEmails(
    @Expose
    var label: String? = null,
    @Expose
    var data: String? = null
) {

}
