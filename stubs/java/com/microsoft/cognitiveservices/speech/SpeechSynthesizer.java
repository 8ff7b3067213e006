// Stand-in for the Microsoft speech SDK's SpeechSynthesizer (a cloud service, not reachable here): SpeakText synthesizes
// the text into the WAV file of its AudioConfig with Debian's espeak-ng, in the configured language when there is one.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SpeechSynthesizer implements AutoCloseable {
    private final SpeechConfig speechConfig;
    private final AudioConfig audioConfig;

    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        this.speechConfig = speechConfig;
        this.audioConfig = audioConfig;
    }

    /**
     * Runs the local espeak-ng program rather than calling the Azure speech service as the SDK
     * does; a failure to start it or a nonzero exit becomes a Canceled result.
     */
    public SpeechSynthesisResult SpeakText(String text) {
        if (!audioConfig.isOutput()) {
            return new SpeechSynthesisResult(ResultReason.Canceled, "Audio config is a WAV file input, not an output: " + audioConfig.getFileName());
        }
        List<String> cmd = new ArrayList<>(List.of("/usr/bin/espeak-ng", "-w", audioConfig.getFileName(), "--stdin"));
        String language = speechConfig.getSpeechSynthesisLanguage();
        if (language != null && !language.isEmpty()) {
            cmd.add("-v");
            cmd.add(language.toLowerCase());
        }
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            try (OutputStream in = p.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream o = p.getInputStream()) {
                o.transferTo(out);
            }
            int code = p.waitFor();
            if (code == 0) return new SpeechSynthesisResult(ResultReason.SynthesizingAudioCompleted, null);
            return new SpeechSynthesisResult(ResultReason.Canceled, "espeak-ng exit " + code + ": " + out.toString(StandardCharsets.UTF_8).trim());
        } catch (Exception e) {
            return new SpeechSynthesisResult(ResultReason.Canceled, String.valueOf(e));
        }
    }

    /**
     * Frees nothing here, unlike the SDK's close, which releases native resources.
     */
    @Override
    public void close() {
    }
}
