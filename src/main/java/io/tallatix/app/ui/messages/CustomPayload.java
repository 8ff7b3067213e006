/*
 * Bundles a contact with two payload objects, one for incoming speechable rows and one for
 * outgoing audio rows, each carrying the play listener given to the constructor. Row holders read
 * the contact through the public getter and their own payload through the package-private getters.
 */
package io.tallatix.app.ui.messages;

import io.tallatix.app.db.entity.Contact;

/**
 * Payload of the conversation's speechable and audio rows: the contact they show and the listener
 * told which message starts playing.
 */
public class CustomPayload {

    private final Contact contact;
    /**
     * Final and built once per instance, so each getter call returns this same object with the
     * listener set in the constructor.
     */
    private final CustomIncomingSpeechableMessageViewHolder.Payload payloadIncomingSpeechable = new CustomIncomingSpeechableMessageViewHolder.Payload();
    private final CustomOutcomingAudioMessageViewHolder.Payload payloadOutcomingAudio = new CustomOutcomingAudioMessageViewHolder.Payload();

    public CustomPayload(Contact contact, CustomIncomingSpeechableMessageViewHolder.OnPlayListener speechableListener,
                         CustomOutcomingAudioMessageViewHolder.OnPlayListener audioListener) {
        this.contact = contact;
        payloadIncomingSpeechable.onPlayListener = speechableListener;
        payloadOutcomingAudio.onPlayListener = audioListener;
    }

    public Contact getContact() {
        return contact;
    }

    CustomIncomingSpeechableMessageViewHolder.Payload getPayloadIncomingSpeechable() {
        return payloadIncomingSpeechable;
    }

    CustomOutcomingAudioMessageViewHolder.Payload getPayloadOutcomingAudio() {
        return payloadOutcomingAudio;
    }
}
