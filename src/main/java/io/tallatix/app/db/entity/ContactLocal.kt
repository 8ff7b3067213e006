package io.tallatix.app.db.entity

/**
 * A phone-book entry: a row of contact_local_table, also embedded in contact_table with the prefix
 * cntct_local_.
 */
class ContactLocal() {
    var OSId: String? = null
    var displayName: String? = null
    var phoneNumIso: String? = null
    /**
     * Unlike the other fields this one is never null; the no-arg constructor leaves it as an empty
     * string.
     */
    var phoneNumStripped: String = ""
    var deviceContact: DeviceContact? = null

    constructor(osId: String?, displayName: String?, phoneNumIso: String?, phoneNumStripped: String, deviceContact: DeviceContact?) : this() {
        this.OSId = osId
        this.displayName = displayName
        this.phoneNumIso = phoneNumIso
        this.phoneNumStripped = phoneNumStripped
        this.deviceContact = deviceContact
    }
}
