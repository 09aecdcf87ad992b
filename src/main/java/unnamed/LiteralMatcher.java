/*
 * Text filter that checks whether a span of input equals a fixed literal; a match sets a flag in
 * the entry's hint and rejects the span.
 */
package unnamed;

import android.text.TextUtils;

public final class LiteralMatcher implements InputFilterHandler {

    /**
     * 1 when built with a literal and 0 for the no-argument form; only toString reads it.
     */
    public final byte kind;

    public LiteralMatcher() {
        this.kind = (byte)0;
    }

    public LiteralMatcher(String query) {
        this.kind = (byte)1;
        this.literal = query;
    }

    @Override
    public Object value() {
        return this;
    }

    @Override
    public boolean filterText(CharSequence value, int start, int end, CodepointEntry ctx) {
        if (TextUtils.equals(value.subSequence(start, end), this.literal)) {
            // Keeps the low two bits of hint, sets bit 4 and clears every higher bit.
            ctx.hint = (ctx.hint & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // Only the literal form prints as the literal inside angle brackets.
                return "<" + this.literal + ">";
            default:
                return super.toString();
        }
    }

    public String literal;
}
