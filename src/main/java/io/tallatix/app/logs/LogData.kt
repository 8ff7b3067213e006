/*
 * Holds one log call's time, tag, message and optional throwable, as queued by FileTree and
 * destructured by its line formatter.
 */
package io.tallatix.app.logs

import java.util.Date

data class LogData(
    val time: Date,
    val tag: String?,
    val message: String,
    val t: Throwable?
)
