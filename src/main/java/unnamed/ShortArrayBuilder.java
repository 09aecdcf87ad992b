/*
 * Appends blocks of shorts to a backing array, with size counting the filled prefix; samples must
 * be non-null before the first append.
 */
package unnamed;

import java.util.Arrays;

/** Growable short array. */
public final class ShortArrayBuilder {
    public short[] samples;
    public int size;

    public final void append(short[] source, int count) {
        if (size + count > samples.length) {
            // Grows to at least 1.5 times the old length, e.g. length 10, size 8, count 4 gives
            // max(12, 15) = 15.
            samples = Arrays.copyOf(samples, Math.max(size + count, samples.length / 2 + samples.length));
        }
        System.arraycopy(source, 0, samples, size, count);
        size += count;
    }
}
