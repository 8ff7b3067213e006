/*
 * Holds a compressed video file, its thumbnail file and duration, each nullable.
 */
package io.tallatix.app.model

import java.io.File

data class CompressedVideo(val videoFile: File?, val thumbFile: File?, val duration: Int?)
