package unnamed;

/** Stand-in for Material's ActiveIndicator: one drawn segment of a progress indicator. */
public class IndicatorSegment {
    public float start;
    public float end;
    public int position;
    public int radius;
}
