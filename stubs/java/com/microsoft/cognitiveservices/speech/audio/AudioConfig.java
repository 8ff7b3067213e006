// Stand-in for the Microsoft speech SDK's AudioConfig (a cloud service, not reachable here): a WAV file to read from or
// to synthesize into.
package com.microsoft.cognitiveservices.speech.audio;

public final class AudioConfig implements AutoCloseable {
    private final String fileName;
    private final boolean output;

    private AudioConfig(String fileName, boolean output) {
        this.fileName = fileName;
        this.output = output;
    }

    public static AudioConfig fromWavFileInput(String fileName) {
        return new AudioConfig(fileName, false);
    }

    public static AudioConfig fromWavFileOutput(String fileName) {
        return new AudioConfig(fileName, true);
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isOutput() {
        return output;
    }

    @Override
    public void close() {
    }
}
