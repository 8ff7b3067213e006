/*
 * Accepts text of at most 2250 UTF-16 chars.
 */
package io.tallatix.app.chat

fun String.isTextLengthValid(): Boolean = length <= 2250
