/*
 * One no-argument callback, selectDeviceLanguage, with no result.
 */
package io.tallatix.app.contactsync

interface LanguagesInterface {
    fun selectDeviceLanguage()
}
