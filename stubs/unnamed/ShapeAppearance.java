package unnamed;

/** Stand-in for Material's ShapeAppearanceModel: the corner treatments, corner sizes and edge treatments. */
public final class ShapeAppearance {
    public CommonUtils topLeftCorner;
    public CommonUtils topRightCorner;
    public CommonUtils bottomRightCorner;
    public CommonUtils bottomLeftCorner;
    public StateMap topLeftSize;
    public StateMap topRightSize;
    public StateMap bottomRightSize;
    public StateMap bottomLeftSize;
    public ModeTag topEdge;
    public ModeTag rightEdge;
    public ModeTag bottomEdge;
    public ModeTag leftEdge;
}
