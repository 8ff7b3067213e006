/*
 * Adds to MessageSender the operations for connecting, disconnecting, updating and storing
 * credentials, setting an event listener, and creating, timing and deleting rooms and calls.
 */
package io.tallatix.app.transport

interface ChatSession : MessageSender {
    fun connect()
    fun disconnect()
    fun updateSession(userId: String, token: String)
    fun storeSession(userId: String, token: String)
    fun setListener(eventListener: ChatClient.EventListener)
    fun isConnected(): Boolean
    fun createRoom(connectCallback: ChatClient.ConnectCallback): String?
    fun startCall(roomId: String, peerId: String?, connectCallback: ChatClient.ConnectCallback): String?
    fun getRoomTimestamp(roomId: String): Long
    fun deleteRoom(roomId: String?)
    fun isRegistered(storedUserId: String): Boolean
}
