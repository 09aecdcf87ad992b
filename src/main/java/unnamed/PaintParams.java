/*
 * Describes text layout settings, a TextPaint plus break strategy, hyphenation frequency and text
 * direction, with value equality over them. equals, hashCode and toString all read the paint, so
 * it must be non-null before any of them is called.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class PaintParams {
    public int breakStrategy;
    public int hyphenationFrequency;
    public TextDirectionHeuristic textDirection;
    public TextPaint paint;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaintParams pc)) {
            return false;
        }
        TextPaint textPaint = paint;
        int strategy = breakStrategy;
        int otherStrategy = pc.breakStrategy;
        TextPaint otherPaint = pc.paint;
        // Two instances match only if break strategy, hyphenation, text size, scale, skew, letter
        // spacing, font feature settings, paint flags and locales all agree; TextUtils.equals lets
        // both feature strings be null.
        if (strategy != otherStrategy || hyphenationFrequency != pc.hyphenationFrequency || textPaint.getTextSize() != otherPaint.getTextSize() || textPaint.getTextScaleX() != otherPaint.getTextScaleX() || textPaint.getTextSkewX() != otherPaint.getTextSkewX() || textPaint.getLetterSpacing() != otherPaint.getLetterSpacing() || !TextUtils.equals(textPaint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings()) || textPaint.getFlags() != otherPaint.getFlags() || !textPaint.getTextLocales().equals(otherPaint.getTextLocales())) {
            return false;
        }
        // Two null typefaces count as equal; a null against a non-null does not.
        if (textPaint.getTypeface() == null) {
            if (otherPaint.getTypeface() != null) {
                return false;
            }
        } else if (!textPaint.getTypeface().equals(otherPaint.getTypeface())) {
            return false;
        }
        // Text direction is compared by reference, which matches the shared heuristic constants.
        return textDirection == pc.textDirection;
    }

    @Override
    public final int hashCode() {
        Paint paint = this.paint;
        // Hashes paint metrics, flags, locales, typeface, elegant-height flag, direction, strategy
        // and hyphenation through Objects.hash.
        return Objects.hash(new Object[]{Float.valueOf(paint.getTextSize()), Float.valueOf(paint.getTextScaleX()), Float.valueOf(paint.getTextSkewX()), Float.valueOf(paint.getLetterSpacing()), Integer.valueOf(paint.getFlags()), paint.getTextLocales(), paint.getTypeface(), Boolean.valueOf(paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)});
    }

    @Override
    public final String toString() {
        // Produces a brace-wrapped list such as {textSize=14.0, textScaleX=1.0, ...}, including
        // font variation settings, which equals doesn't compare.
        StringBuilder sb = new StringBuilder("{");
        TextPaint paint = this.paint;
        sb.append("textSize=" + paint.getTextSize());
        sb.append(", textScaleX=" + paint.getTextScaleX());
        sb.append(", textSkewX=" + paint.getTextSkewX());
        sb.append(", letterSpacing=" + paint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        sb.append(", textLocale=" + paint.getTextLocales());
        sb.append(", typeface=" + paint.getTypeface());
        sb.append(", variationSettings=" + paint.getFontVariationSettings());
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
