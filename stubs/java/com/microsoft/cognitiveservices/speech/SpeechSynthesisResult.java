// Stand-in for the Microsoft speech SDK's SpeechSynthesisResult (a cloud service, not reachable here): the outcome of
// one synthesis and, when canceled, why.
package com.microsoft.cognitiveservices.speech;

public final class SpeechSynthesisResult implements AutoCloseable {
    private final ResultReason reason;
    final String errorDetails;

    SpeechSynthesisResult(ResultReason reason, String errorDetails) {
        this.reason = reason;
        this.errorDetails = errorDetails;
    }

    public ResultReason getReason() {
        return reason;
    }

    @Override
    public void close() {
    }
}
