package unnamed;

/** The shadow step of a line: the line c, drawn from (d, e). */
public final class d90 {
    public f90 c;
    public float d;
    public float e;

    /** The line's heading in degrees. */
    public final float b() {
        return (float) Math.toDegrees(Math.atan((c.c - e) / (c.b - d)));
    }
}
