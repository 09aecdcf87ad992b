// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

/** Stand-in: one speech segment found by {@link Vad}: its first sample's index and its samples. */
public final class SpeechSegment {
    public final int start;
    public final float[] samples;

    public SpeechSegment(int start, float[] samples) {
        this.start = start;
        this.samples = samples;
    }
}
