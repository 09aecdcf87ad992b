package unnamed;

/** The shadow step of a line: the line, drawn from (startX, startY). */
public final class LineShadowOperation {
    public LineToOperation line;
    public float startX;
    public float startY;

    /** The line's heading in degrees. */
    public final float heading() {
        return (float) Math.toDegrees(Math.atan((line.targetY - startY) / (line.targetX - startX)));
    }
}
