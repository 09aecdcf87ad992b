package unnamed;

/** Each CornerSize field defines the corner size for its respective corner. */
public final class CornerSizes {

  public final CornerSize topLeft;
  public final CornerSize topRight;
  public final CornerSize bottomRight;
  public final CornerSize bottomLeft;

  public static final FixedCornerSize NONE = new FixedCornerSize(0.0F);

  /**
   * Arguments come in the order topLeft, bottomLeft, topRight, bottomRight, which differs from the
   * field order.
   */
  public CornerSizes(CornerSize topLeft, CornerSize bottomLeft, CornerSize topRight, CornerSize bottomRight) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomRight = bottomRight;
    this.bottomLeft = bottomLeft;
  }
}
