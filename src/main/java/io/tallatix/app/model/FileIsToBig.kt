/*
 * Groups nullable showAlert, type and closeActivity values into one immutable value.
 */
package io.tallatix.app.model

data class FileIsToBig(val showAlert: Boolean?, val type: String?, val closeActivity: Boolean?)
