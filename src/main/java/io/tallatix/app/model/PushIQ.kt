/*
 * Builds a Smack IQ named push in namespace p1:push, with keepalive, session, body, offline,
 * notification and appid children. Defaults are keepalive max 30, session duration 60 and a fixed
 * appId, so token is the only required argument. @JvmOverloads lets Java code construct it from
 * the token alone.
 */
package io.tallatix.app.model

import org.jivesoftware.smack.packet.IQ

class PushIQ @JvmOverloads constructor(private val keepAliveMax: Int = 30, private val sessionDuration: Int = 60, private val token: String, private val appId: String = "com.example.app") :
    IQ("push") {

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        // The text continues the half-open element, so it starts with a space and closes the start
        // tag before the child elements.
        xml.append(" xmlns=\"p1:push\" apns-sandbox=\"false\">" +
                "<keepalive max=\"$keepAliveMax\"></keepalive>" +
                "<session duration=\"$sessionDuration\"></session>" +
                "<body send=\"all\" groupchat=\"true\" from=\"jid\"></body>" +
                "<offline>true</offline>" +
                "<notification>" +
                    "<type>webhook</type>" +
                    "<id>$token</id>" +
                "</notification>" +
                "<appid>$appId</appid>")
        return xml
    }

}
