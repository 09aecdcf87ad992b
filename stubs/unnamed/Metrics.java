package unnamed;

/** Stand-in for Material's LinearProgressIndicatorSpec: only the fields AnimationDriver reads. */
public class Metrics {
    public int[] positions;
    public int gap;
    public int[] frames;
}
