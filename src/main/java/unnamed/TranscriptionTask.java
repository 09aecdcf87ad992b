/*
 * Runs speech recognition on a captured sample buffer and reports the decode time, two scores and
 * the trimmed text through holder objects shared with the caller. The whole buffer is decoded
 * first with the given segments. When cut points exist and the isDone flag is clear, a transcript
 * that is blank or flagged by Checks.isEmptyAnswer leads to a second decode of a window around the
 * cut points, and that trimmed text goes to cleanedText. getValue always returns the first-pass
 * text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class TranscriptionTask implements ValueSupplier {
    public LongHolder decodeMs;
    public Counter firstScore;
    public ObjectHolder samples;
    public int sampleRate;
    public ArrayList segments;
    public SherpaEngine recognizer;
    public Counter secondScore;
    public ObjectHolder cutPoints;
    public BooleanHolder isDone;
    public LongHolder vocabulary;
    public ObjectHolder cleanedText;

    @Override
    public final Object getValue() {
        SherpaEngine recognizer = this.recognizer;
        ObjectHolder samples = this.samples;
        int sampleRate = this.sampleRate;
        ArrayList segments = this.segments;
        LongHolder decodeMs = this.decodeMs;
        Counter firstScore = this.firstScore;
        Counter secondScore = this.secondScore;
        ObjectHolder cutPoints = this.cutPoints;
        BooleanHolder isDone = this.isDone;
        LongHolder vocabulary = this.vocabulary;
        ObjectHolder cleanedText = this.cleanedText;
        SpeechTranscriber speechTranscriber = recognizer.getRecognizer();
        long currentTimeMillis = System.currentTimeMillis();
        TranscriptionResult transcriptionResult = speechTranscriber.transcribeLong((float[]) samples.value, sampleRate, segments);
        // Wall-clock time of the first decode only; the second pass is not timed.
        decodeMs.value = System.currentTimeMillis() - currentTimeMillis;
        firstScore.value = transcriptionResult.firstScore;
        secondScore.value = transcriptionResult.secondScore;
        String result = StringUtils.trim(transcriptionResult.text).toString();
        if (!((Collection) cutPoints.value).isEmpty() && !isDone.value) {
            if (!StringUtils.isBlank(result)) {
                Set fillerWords = Settings2.FILLER_WORDS;
                // A non-blank result that Checks.isEmptyAnswer does not flag is kept, and no
                // second decode runs.
                if (!Checks.isEmptyAnswer(fillerWords, vocabulary.value, result)) {
                    return result;
                }
            }
            // Decode again on at least 2.5 s of audio around the detected speech, padded by 150 ms
            float[] audio = (float[]) samples.value;
            // Example: at 16000 Hz, minSamples is 40000 and padding is 2400.
            int minSamples = (2500 * sampleRate) / 1000;
            List list = (List) cutPoints.value;
            audio.getClass();
            list.getClass();
            // With no cut points, or a buffer no longer than minSamples, the whole buffer is
            // decoded again.
            if (!list.isEmpty() && audio.length > minSamples) {
                int padding = (150 * sampleRate) / 1000;
                int start = ((SpeechSegment2) ListUtils.first(list)).start;
                int end = ((SpeechSegment2) ListUtils.last(list)).end;
                // The span plus both paddings decides the case. Example at 16000 Hz: start 10000
                // and end 20000 give 10000 + 4800 = 14800, below 40000, so the fixed-size window
                // is used.
                if ((padding << 1) + (end - start) >= minSamples) {
                    int from = start - padding;
                    if (from < 0) {
                        from = 0;
                    }
                    int to = end + padding;
                    if (to > audio.length) {
                        to = audio.length;
                    }
                    audio = ArrayUtils.slice(audio, from, to);
                } else {
                    // Centres a minSamples window on the speech midpoint, clamped to stay inside
                    // the buffer. For the example, 15000 − 20000 = −5000 clamps to 0, so the slice
                    // runs from 0 to 40000.
                    int offset = MathUtils.clamp(((start + end) / 2) - (minSamples / 2), 0, audio.length - minSamples);
                    audio = ArrayUtils.slice(audio, offset, minSamples + offset);
                }
            }
            // No segments are passed on the second decode.
            cleanedText.value = StringUtils.trim(speechTranscriber.transcribeLong(audio, sampleRate, null).text).toString();
        }
        return result;
    }
}
