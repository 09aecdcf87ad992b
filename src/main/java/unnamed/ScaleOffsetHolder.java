/*
 * Wraps a CornerSize in a single OffsetEdgeTreatment that carries this holder's offset plus the
 * offsets of any wrappers it unwraps. A ConstantValue passes through unchanged.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ScaleOffsetHolder {
  public float offset;

  public final CornerSize wrapValue(CornerSize cornerSize) {
    if (cornerSize instanceof ConstantValue) {
      return cornerSize;
    }

    float newOffset = offset;
    OffsetEdgeTreatment result = new OffsetEdgeTreatment();
    // Unwrap nested wrappers and add up their offsets.
    while (cornerSize instanceof OffsetEdgeTreatment) {
      CornerSize delegate = ((OffsetEdgeTreatment) cornerSize).delegate;
      // With offset 2 over wrappers of 3 and 1, the result is one wrapper of offset 6 around the
      // innermost size.
      newOffset += ((OffsetEdgeTreatment) cornerSize).offset;
      cornerSize = delegate;
    }

    result.delegate = cornerSize;
    result.offset = newOffset;
    VarHandle.storeStoreFence();
    return result;
  }
}
