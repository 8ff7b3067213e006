// Stand-in for the OpenTok SDK's AudioDeviceManager (the SDK isn't served): the one shared audio device of the process.
package com.opentok.android;

import android.app.ActivityThread;

public final class AudioDeviceManager {
    private static BaseAudioDevice device;

    private AudioDeviceManager() {
    }

    public static synchronized BaseAudioDevice getAudioDevice() {
        if (device == null) device = new BaseAudioDevice(ActivityThread.currentApplication());
        return device;
    }
}
