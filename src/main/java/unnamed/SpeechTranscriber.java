package unnamed;

import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineStream;

import java.util.ArrayList;
import java.util.List;

/** Offline speech recognition over sherpa-onnx. One decode per call, no streaming state. */
public final class SpeechTranscriber {
    public OfflineRecognizer recognizer;

    /**
     * Decode a single buffer.
     *
     * @param samples float PCM samples.
     * @param sampleRate samples per second.
     * @return recognized text (may be empty)
     */
    public final String decodeSamples(float[] samples, int sampleRate) {
        // Each call uses a new stream, released even when decode throws. recognizer must already
        // be set.
        OfflineRecognizer recognizer = this.recognizer;
        OfflineStream stream = recognizer.createStream();
        try {
            stream.acceptWaveform(samples, sampleRate);
            recognizer.decode(stream);
            return recognizer.getResult(stream).getText();
        } finally {
            stream.release();
        }
    }

    /**
     * Decode a recording of any length.
     *
     * <p>A recording longer than 30 seconds that comes with speech segments is split along them into chunks of
     * about 30 seconds, which are decoded one after another. A chunk longer than 10 seconds whose text looks too
     * short for the speech in it is decoded again in pieces of about 10 seconds; the longer text is kept.
     *
     * @param samples float PCM samples.
     * @param sampleRate samples per second.
     * @param segments the speech segments as sample ranges, or null to decode the recording in one pass.
     */
    public final TranscriptionResult transcribeLong(
            float[] samples, int sampleRate, ArrayList<SpeechSegment2> segments) {
        if (segments != null) {
            // Example: 480000 samples at 16000 Hz is 30000 ms, which is not over the limit, so it
            // decodes in one pass. A sampleRate of 0 throws ArithmeticException.
            long duration_ms = (long) samples.length * 1000L / (long) sampleRate;
            if (duration_ms > 30000L) {
                final int samplesPerSecond = sampleRate;
                final List<SpeechSegment2> chunks =
                        ModeTag.splitIntoChunks(segments, samples.length, samplesPerSecond, 30000);

                // Ten seconds of samples, e.g. 160000 at 16000 Hz. The long math keeps large rates
                // from overflowing int.
                final int windowSamples = (int) ((long) samplesPerSecond * 10000L / 1000L);
                var text = new ArrayList<String>(CollectionUtils.sizeOrDefault(chunks));
                int retried = 0;
                for (SpeechSegment2 span : chunks) {
                    final int spanStart = span.start;
                    final int spanEnd = span.end;
                    final float[] window = ArrayUtils.slice(samples, spanStart, spanEnd);
                    final String flat = decodeSamples(window, samplesPerSecond);
                    final String onePass = StringUtils.trim(flat).toString();
                    final int maxSingleChars = windowSamples;
                    var deliverable =  onePass;
                    // This compares the chunk length in samples with a 10-second window, not a
                    // character count.
                    if (span.length() > maxSingleChars) {
                        // Speech segments overlapping the chunk, made relative to the chunk start.
                        var overlapping = new ArrayList<SpeechSegment2>();
                        for (SpeechSegment2 segment : segments) {
                            // A segment that only touches the chunk boundary is left out.
                            if (segment.end > spanStart && segment.start < spanEnd) {
                                overlapping.add(segment);
                            }
                        }
                        var clipped = new ArrayList<SpeechSegment2>(CollectionUtils.sizeOrDefault(overlapping));
                        for (SpeechSegment2 segment : overlapping) {
                            clipped.add(new SpeechSegment2(
                                    Math.max(segment.start, spanStart) - spanStart,
                                    Math.min(segment.end, spanEnd) - spanStart));
                        }
                        long speechSamples = 0L;
                        for (SpeechSegment2 segment : clipped) {
                            speechSamples += (long) segment.length();
                        }
                        // Example: 5000 ms of speech needs at least 35 characters; 20 characters
                        // gives 20000 < 35000, so the chunk is decoded again.
                        long speechMs = speechSamples * 1000L / (long) samplesPerSecond;
                        // Nothing recognized despite speech, or fewer than 7 characters per second of speech.
                        boolean emptyButSpoken = onePass.length() == 0 && speechMs >= 1000L;
                        boolean tooSparse = onePass.length() > 0
                                && speechMs >= 3000L
                                && onePass.length() * 1000L < 7L * speechMs;
                        if (emptyButSpoken || tooSparse) {
                            retried++;
                            List<SpeechSegment2> parts =
                                    ModeTag.splitIntoChunks(clipped, span.length(), sampleRate, 10000);
                            var partTexts = new ArrayList<String>(CollectionUtils.sizeOrDefault(parts));
                            for (SpeechSegment2 part : parts) {
                                partTexts.add(StringUtils.trim(decodeSamples(
                                        ArrayUtils.slice(
                                                samples, part.start + spanStart, part.end + spanStart),
                                        sampleRate)).toString());
                            }
                            var nonEmptyParts = new ArrayList<String>();
                            for (String partText : partTexts) {
                                if (partText.length() > 0) {
                                    nonEmptyParts.add(partText);
                                }
                            }
                            deliverable = ListUtils.joinToString(nonEmptyParts, " ", null, 62);
                            // On a tie the one-pass text is kept.
                            if (deliverable.length() <= onePass.length()) {
                                deliverable = onePass;
                            }
                        }
                    }
                    text.add(deliverable);
                }
                // Empty chunk texts are dropped so the join has no doubled spaces.
                var nonEmptyText = new ArrayList<String>();
                for (String chunkText : text) {
                    if (chunkText.length() > 0) {
                        nonEmptyText.add(chunkText);
                    }
                }
                String join = ListUtils.joinToString(nonEmptyText, " ", null, 62);
                return new TranscriptionResult(join, chunks.size(), retried);
            }
        }

        // With null segments, or 30 seconds or less, this is one pass with untrimmed text, 1 chunk
        // and 0 retries.
        return new TranscriptionResult(decodeSamples(samples, sampleRate), 1, 0);
    }
}
