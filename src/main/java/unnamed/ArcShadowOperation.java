package unnamed;

/** The shadow step of an arc (PathBuilder's pending ops): the arc it shadows. */
public final class ArcShadowOperation {
    public final ArcToOperation arc;

    public ArcShadowOperation(ArcToOperation arc) {
        this.arc = arc;
    }
}
