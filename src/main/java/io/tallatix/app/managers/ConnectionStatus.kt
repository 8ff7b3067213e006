/*
 * Holds the current connection flag and publishes each change to flow collectors. The conflated
 * channel keeps only the latest value, so a new collector first sees the current state. Going
 * offline also resets the audio mode.
 */
package io.tallatix.app.managers

import io.tallatix.app.utils.AppUtils
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

object ConnectionStatus {

    private var connected: Boolean = false
    @get:JvmName("lazyChannel")
    private val channel by lazy { ConflatedBroadcastChannel<Boolean>().also { it.offer(connected) } }

    fun isConnected(): Boolean {
        return connected
    }

    fun getConnectedFlow(): Flow<Boolean> {
        return getChannel().asFlow()
    }

    private fun getChannel() = channel

    fun setConnected(connected: Boolean) {
        ConnectionStatus.connected = connected
        getChannel().offer(this.connected)

        // Only a change to false resets the audio mode; true leaves it as it is.
        if (!connected) {
            AppUtils.setAudioModeNormal()
        }
    }

}
