// Stand-in for the OpenTok SDK's audio device (the SDK isn't served): the output mode switches the platform
// AudioManager's speakerphone.
package com.opentok.android;

import android.content.Context;
import android.media.AudioManager;

public class BaseAudioDevice {
    public enum OutputMode {
        SpeakerPhone, Handset
    }

    private final Context context;
    private OutputMode outputMode = OutputMode.Handset;

    BaseAudioDevice(Context context) {
        this.context = context;
    }

    public OutputMode getOutputMode() {
        return outputMode;
    }

    public void setOutputMode(OutputMode mode) {
        outputMode = mode;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setSpeakerphoneOn(mode == OutputMode.SpeakerPhone);
    }
}
