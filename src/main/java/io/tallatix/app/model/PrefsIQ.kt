/*
 * Builds a Smack IQ whose prefs element, in namespace urn:xmpp:mam:2, sets default to always.
 */
package io.tallatix.app.model

import org.jivesoftware.smack.packet.IQ

class PrefsIQ : IQ("prefs") {
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.append(" xmlns=\"urn:xmpp:mam:2\" default=\"always\">")
        return xml
    }
}
