/*
 * Immutable width and height, both plain Ints with no range checks.
 */
package io.tallatix.app.model

data class VideoDimensions(val width: Int, val height: Int)
