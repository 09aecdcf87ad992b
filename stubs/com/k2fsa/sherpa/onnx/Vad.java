// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Stand-in for sherpa-onnx's voice activity detector (Silero model): a small energy-based detector. Audio is
 * cut into 32 ms windows; a window's score is its level mapped from -50..-10 dBFS onto 0..1, and a window
 * scoring above the threshold is speech. A segment ends after 250 ms below the threshold and is kept if it
 * holds at least 250 ms of audio. Found segments queue up like the native ones (empty/front/pop).
 */
public final class Vad {
    private final int sampleRate;
    private final float threshold;
    private final int window;
    private final int minSilence;
    private final int minSpeech;
    private final ArrayDeque<SpeechSegment> segments = new ArrayDeque<>();
    /** Samples not yet scored (less than one window). */
    private float[] tail = new float[0];
    /** Index of the next sample to score, counted from the start (or the last reset). */
    private int position;
    /** Samples of the open segment, or null outside speech. */
    private float[] open;
    private int openStart;
    private int openLength;
    private int silence;

    public Vad(int sampleRate, float threshold) {
        this.sampleRate = sampleRate;
        this.threshold = threshold;
        this.window = Math.max(1, sampleRate * 32 / 1000);
        this.minSilence = sampleRate / 4;
        this.minSpeech = sampleRate / 4;
    }

    /** Scores the new samples window by window; completed segments join the queue. */
    public void acceptWaveform(float[] samples) {
        float[] all = Arrays.copyOf(tail, tail.length + samples.length);
        System.arraycopy(samples, 0, all, tail.length, samples.length);
        int off = 0;
        for (; off + window <= all.length; off += window) {
            step(all, off);
        }
        tail = Arrays.copyOfRange(all, off, all.length);
    }

    /** Ends the input: the remaining samples are scored and an open segment is closed. */
    public void flush() {
        if (tail.length > 0) {
            step(Arrays.copyOf(tail, window), 0);
            tail = new float[0];
        }
        close();
    }

    public boolean empty() {
        return segments.isEmpty();
    }

    public SpeechSegment front() {
        return segments.peekFirst();
    }

    public void pop() {
        segments.pollFirst();
    }

    public void clear() {
        segments.clear();
    }

    /** Forgets all state, queued segments included; sample indexes start again at 0. */
    public void reset() {
        segments.clear();
        tail = new float[0];
        position = 0;
        open = null;
        openLength = 0;
        silence = 0;
    }

    public void release() {
        reset();
    }

    private void step(float[] buf, int off) {
        double sum = 0;
        for (int i = off; i < off + window; i++) sum += buf[i] * buf[i];
        double rms = Math.sqrt(sum / window);
        double db = 20 * Math.log10(Math.max(rms, 1e-9));
        double score = Math.max(0, Math.min(1, (db + 50) / 40));
        boolean speech = score > threshold;
        if (open == null && speech) {
            open = new float[window * 8];
            openStart = position;
            openLength = 0;
        }
        if (open != null) {
            if (openLength + window > open.length) open = Arrays.copyOf(open, open.length * 2);
            System.arraycopy(buf, off, open, openLength, window);
            openLength += window;
            silence = speech ? 0 : silence + window;
            if (silence >= minSilence) close();
        }
        position += window;
    }

    private void close() {
        if (open == null) return;
        int length = openLength - silence;
        if (length >= minSpeech) segments.addLast(new SpeechSegment(openStart, Arrays.copyOf(open, length)));
        open = null;
        openLength = 0;
        silence = 0;
    }
}
