// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

import java.util.Arrays;

/** Stand-in: collects the samples of one utterance and, after decoding, holds its text. */
public final class OfflineStream {
    float[] samples = new float[0];
    int sampleRate = 16000;
    String text = "";
    private boolean released;

    /** Appends samples in [-1, 1]; all calls of one stream share one rate. */
    public void acceptWaveform(float[] samples, int sampleRate) {
        if (released) throw new IllegalStateException("stream released");
        float[] joined = Arrays.copyOf(this.samples, this.samples.length + samples.length);
        System.arraycopy(samples, 0, joined, this.samples.length, samples.length);
        this.samples = joined;
        this.sampleRate = sampleRate;
    }

    public void release() {
        released = true;
        samples = new float[0];
    }
}
