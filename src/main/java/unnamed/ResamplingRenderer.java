/*
 * Resamples buffered float input into clamped 16-bit samples appended to output. samples holds
 * count input values starting at absolute index offset; position is the fractional input index of
 * the next output, advanced by step each time and bounded by end. State carries across calls, so
 * the caller appends input and calls again; isFinal lets the last windows run short.
 */
package unnamed;

import java.util.Arrays;

public final class ResamplingRenderer {
    public ShortArrayBuilder output;
    public float[] samples;
    public long end;
    public int index;
    public double step;
    public int halfWidth;
    public float[] kernel;
    public int count;
    public long offset;
    public double position;

    public final void renderSamples(boolean isFinal) {
        //Resamples input data
        int half = halfWidth;
        long limit = offset + count;

        // Without isFinal, output stops while the window's right edge, floor(position) +
        // halfWidth, is not yet buffered.
        while (position < end && (isFinal || ((long) Math.floor(position)) + half < limit)) {
            long base = (long) Math.floor(position);
            long from = base - half + 1;
            long to = base + half;
            double sample = 0.0d;
            for (long i = from; i <= to; i++) {
                if (i >= offset && i < limit) {
                    // The kernel table holds 64 entries per unit distance, read with linear
                    // interpolation: a distance of 0.3 reads between entries 19 and 20; taps past
                    // the table add nothing.
                    double kernelPos = Math.abs(position - i) * 64;
                    int base2 = (int) kernelPos;
                    int next = base2 + 1;
                    if (next < kernel.length) {
                        float interpolatedSample = samples[(int) (i - offset)];
                        float a = kernel[base2];
                        sample += (double) ((((kernel[next] - a) * ((float) (kernelPos - base2))) + a) * interpolatedSample);
                    }
                }
            }
            double scaled = sample * 32767.0d;
            if (Double.isNaN(scaled)) {
                Errors.throwIllegalArgument("Cannot round NaN value.");
                return;
            }
            // Scales to 16-bit and clamps, so a sample of 1.2 becomes 32767.
            short value = (short) MathUtils.coerceIn(scaled > 2.147483647E09 ? Integer.MAX_VALUE
                    : scaled < -2.147483648E09 ? Integer.MIN_VALUE : (int) Math.round(scaled), -32768, 32767);
            // Grow the output array when it is full
            short[] data = output.samples;
            if (output.size == data.length) {
                data = Arrays.copyOf(data, data.length << 1);
                output.samples = data;
            }
            data[output.size++] = value;
            position += step;
        }
        //Number of input samples we won't need anymore
        int innerConsumed = MathUtils.coerceIn((int) (((long) Math.floor(position)) - half - offset), 0, count);
        if (innerConsumed > 0) {
            System.arraycopy(samples, innerConsumed, samples, 0, count - innerConsumed);
            count -= innerConsumed;
            offset += innerConsumed;
        }
    }
}
