// Stand-in for the Microsoft speech SDK's ResultReason (a cloud service, not reachable here): how a synthesis ended.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    SynthesizingAudioCompleted, Canceled
}
