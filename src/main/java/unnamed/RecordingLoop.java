package unnamed;

import android.media.AudioRecord;
import android.os.SystemClock;

/**
 * The "diktant-recorder" thread of a take: reads the AudioRecord while the recorder is started,
 * appends the PCM to the recorder's buffer and updates its level meter and level window.
 */
public final class RecordingLoop implements Supplier {
    public Recorder recorder;
    public AudioRecord record;
    public int bufferSize;

    @Override
    public Object get() {
        Recorder recorder = this.recorder;
        byte[] chunk = new byte[bufferSize];
        recorder.startedAt = SystemClock.elapsedRealtime();
        recorder.peakAmplitude = 0;
        recorder.ring.clear();
        recorder.noSignal.setValue(false);
        long total = 0;
        while (recorder.started && recorder.record == record) {
            int read = record.read(chunk, 0, chunk.length);
            if (read <= 0) {
                if (read < 0) break;
                continue;
            }
            int peak = 0;
            for (int i = 0; i + 1 < read; i += 2) {
                int sample = Math.abs((short) ((chunk[i] & 0xff) | (chunk[i + 1] << 8)));
                if (sample > peak) peak = sample;
            }
            synchronized (recorder.lock) {
                recorder.buffer.write(chunk, 0, read);
            }
            recorder.ring.write(chunk, read);
            total += read;
            if (peak > recorder.peakAmplitude) recorder.peakAmplitude = peak;
            // One second of 16 kHz 16-bit PCM is 32000 bytes.
            recorder.noSignal.setValue(recorder.peakAmplitude == 0 && total >= 32000);
            // dBFS of the chunk's peak against 16-bit full scale; silence reads as -99.
            double level = peak > 0 ? 20.0 * Math.log10(peak / 32768.0) : -99.0;
            synchronized (recorder.levelWindow) {
                recorder.levelWindow.add(level);
            }
            recorder.levelCount++;
            recorder.setLevel(level);
        }
        return null;
    }
}
