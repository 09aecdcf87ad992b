package unnamed;

/** Stand-in for the resampler's growable output: the samples and how many are filled. */
public final class SampleBuffer {
    public short[] data;
    public int size;
}
