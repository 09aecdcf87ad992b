/*
 * A RectSize that adds a fixed offset to the size given by another RectSize and never goes below
 * zero. Equality and hashing cover both the delegate and the offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetRectSize implements RectSize
{
    public RectSize delegate;
    public float offset;
    
    @Override
    public final float sizeOf(final RectF rectF) {
        // Negative results are clamped to zero; for example, a delegate size of 10 with an offset
        // of -15 gives 0 rather than -5.
        return Math.max(0.0f, this.delegate.sizeOf(rectF) + this.offset);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetRectSize)) {
            return false;
        }
        final OffsetRectSize offsetRectSize = (OffsetRectSize)o;
        // delegate must be non-null, because it is dereferenced here.
        return this.delegate.equals(offsetRectSize.delegate) && this.offset == offsetRectSize.offset;
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.delegate, this.offset });
    }
}
