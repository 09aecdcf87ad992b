package unnamed;

/** Stand-in for Material's ActiveIndicator: its start and end (fractions) and its color. */
public class ActiveIndicator {
    public float startFraction;
    public float endFraction;
    public int color;
}
