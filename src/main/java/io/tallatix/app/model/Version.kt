/*
 * Immutable pair of a flag named isAppToDate and an optional download URL.
 */
package io.tallatix.app.model

data class Version(val isAppToDate: Boolean, val downLoadURL: String?)
