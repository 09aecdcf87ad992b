// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for sherpa-onnx's offline recognizer: decoding is handed to Debian's pocketsphinx
 * (`pocketsphinx_continuous -infile X.wav -logfn /dev/null`, en-us model), so English speech really
 * becomes text. The model files named in the config are not read; the tokens file must exist, as for the
 * native loader.
 */
public final class OfflineRecognizer {
    /** pocketsphinx's en-us model is trained on 16 kHz audio; other rates are resampled to it. */
    private static final int DECODER_RATE = 16000;

    private boolean released;

    public OfflineRecognizer(OfflineRecognizerConfig config) {
        String tokens = config.modelConfig.tokens;
        if (tokens == null || !new File(tokens).canRead()) {
            throw new IllegalArgumentException("tokens file not readable: " + tokens);
        }
    }

    public OfflineStream createStream() {
        if (released) throw new IllegalStateException("recognizer released");
        return new OfflineStream();
    }

    /** Runs pocketsphinx over the stream's samples and keeps the text (utterances joined by a space). */
    public void decode(OfflineStream stream) {
        if (released) throw new IllegalStateException("recognizer released");
        File wav = null;
        try {
            wav = File.createTempFile("sherpa-stand-in", ".wav");
            writeWav(wav, resample(stream.samples, stream.sampleRate));
            Process process = new ProcessBuilder("pocketsphinx_continuous", "-infile", wav.getPath(),
                    "-logfn", "/dev/null").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            process.getOutputStream().close();
            String out = readAll(process.getInputStream());
            int rc = process.waitFor();
            if (rc != 0) throw new IllegalStateException("pocketsphinx_continuous exit " + rc);
            stream.text = String.join(" ", out.trim().split("\\s*\\n\\s*")).trim();
        } catch (IOException e) {
            throw new IllegalStateException("pocketsphinx_continuous failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("decode interrupted", e);
        } finally {
            if (wav != null) wav.delete();
        }
    }

    public OfflineRecognizerResult getResult(OfflineStream stream) {
        return new OfflineRecognizerResult(stream.text);
    }

    public void release() {
        released = true;
    }

    private static float[] resample(float[] in, int rate) {
        if (rate == DECODER_RATE || in.length == 0 || rate <= 0) return in;
        int n = (int) ((long) in.length * DECODER_RATE / rate);
        float[] out = new float[n];
        for (int i = 0; i < n; i++) {
            double pos = (double) i * rate / DECODER_RATE;
            int j = (int) pos;
            float a = in[Math.min(j, in.length - 1)];
            float b = in[Math.min(j + 1, in.length - 1)];
            out[i] = (float) (a + (b - a) * (pos - j));
        }
        return out;
    }

    /** 16-bit little-endian mono PCM in a RIFF/WAVE header. */
    private static void writeWav(File file, float[] samples) throws IOException {
        int dataBytes = samples.length * 2;
        ByteBuffer buf = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes);
        buf.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1);
        buf.putInt(DECODER_RATE).putInt(DECODER_RATE * 2).putShort((short) 2).putShort((short) 16);
        buf.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        for (float s : samples) {
            float c = Math.max(-1f, Math.min(1f, s));
            buf.putShort((short) Math.round(c * 32767f));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buf.array());
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) bytes.write(chunk, 0, n);
        return bytes.toString(StandardCharsets.UTF_8.name());
    }
}
