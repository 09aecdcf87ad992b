// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

/** Stand-in: the text decoded from one stream. */
public final class OfflineRecognizerResult {
    private final String text;

    public OfflineRecognizerResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
