package io.tallatix.app.model

/**
 * Width and height are plain integers with no unit enforced.
 */
data class VideoTrance(val width: Int, val height: Int)

typealias VideoDimensions = VideoTrance
