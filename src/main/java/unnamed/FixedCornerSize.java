package unnamed;

/** A corner size in pixels, the same whatever the bounds (Material's AbsoluteCornerSize). */
public final class FixedCornerSize {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }
}
