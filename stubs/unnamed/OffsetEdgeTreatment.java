package unnamed;

/** Stand-in for Material's AdjustedCornerSize: a corner size and the offset added to it. */
public final class OffsetEdgeTreatment implements CornerSize {
    public CornerSize delegate;
    public float offset;
}
