/*
 * Collects the extras for launching CallActivity into a Bundle through chained setters, then turns
 * them into an Intent in build. The setters only write keys into the same Bundle, so their order
 * does not matter, and calling one twice overwrites its earlier values. Flags and category are
 * applied only at build time.
 */
package io.tallatix.app.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.tallatix.app.ui.audioVideoCall.CallActivity;

public class CallIntentBuilder {

    private Bundle extras;
    private String category;
    /**
     * -1 marks that no flags were chosen. So setFlags(-1) cannot add any flag bits and instead
     * acts like never calling setFlags.
     */
    private int flags = -1;

    /**
     * The constructor is private so callers start from create() and always get a fresh, empty
     * Bundle.
     */
    private CallIntentBuilder() {
        extras = new Bundle();
    }

    public static CallIntentBuilder create() {
        return new CallIntentBuilder();
    }

    /**
     * The participant strings are stored as passed, nulls included. The two booleans mark a video
     * call and an outgoing call.
     */
    public CallIntentBuilder setParticipant(String participantId,
                                            String participantName,
                                            String participantLanguage,
                                            String participantDialogPhoto,
                                            String conversationId,
                                            boolean isVideoCall,
                                            boolean outgoingCall) {
        extras.putString("INTENT_PARTICIPANT_ID", participantId);
        extras.putString("INTENT_PARTICIPANT_NAME", participantName);
        extras.putString("INTENT_PARTICIPANT_LANG", participantLanguage);
        extras.putString("INTENT_PARTICIPANT_PIC", participantDialogPhoto);
        extras.putString("INTENT_CONVERSATION_ID", conversationId);
        extras.putBoolean("INTENT_IS_VIDEO_CALL", isVideoCall);
        extras.putBoolean("OUTGOING_CALL_FLAG", outgoingCall);
        return this;
    }

    public CallIntentBuilder setSession(String session, boolean openedFromBackground, boolean callAnswered) {
        extras.putString("INTENT_SESSION_ID", session);
        extras.putBoolean("OPENED_FROM_BACKGROUND", openedFromBackground);
        extras.putBoolean("INTENT_CALL_ANSWERED", callAnswered);
        return this;
    }

    public CallIntentBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Each call makes a new Intent aimed at CallActivity and copies the current extras into it.
     * The builder can be reused, but it keeps every value set so far.
     */
    public Intent build(Context context) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtras(extras);
        if (flags != -1) {
            // addFlags ORs these bits into the intent's flags rather than replacing them.
            intent.addFlags(flags);
        }
        if (category != null) {
            intent.addCategory(category);
        }
        return intent;
    }
}
