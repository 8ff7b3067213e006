package io.tallatix.app.managers

import io.tallatix.app.utils.AppUtils
import kotlinx.coroutines.channels.r
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.q2.d_2

object ConnectionStatus {

    private var connected: Boolean = false
    /**
     * Created on first use and seeded with the current flag, so the first collector sees a value
     * without waiting for setConnected.
     */
    private val channel by lazy { r<Boolean>().also { it.offer(connected) } }

    fun isConnected(): Boolean {
        return connected
    }

    fun getConnectedFlow(): Flow<Boolean> {
        return d_2.a(getChannel())
    }

    private fun getChannel() = channel

    fun setConnected(connected: Boolean) {
        ConnectionStatus.connected = connected
        getChannel().offer(this.connected)

        // Every disconnect resets the audio mode, including repeated false calls.
        if (!connected) {
            AppUtils.setAudioModeNormal()
        }
    }

}
