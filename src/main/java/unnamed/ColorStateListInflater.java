/*
 * Builds an Android ColorStateList from a selector XML resource. createFromXml skips to the first
 * start tag and hands the parser to createFromXmlInner, which turns each item child into a state
 * spec and a color. Each item's color can be changed by an optional alpha multiplier and an
 * optional target tone. When an item's color refers to another color state list, createFromXml
 * runs on that list and its default color is used. typedValueCache keeps one TypedValue per thread
 * for inspecting color references.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import kz.ralvanix.diktant.R;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
    /**
     * createFromXmlInner fills this lazily on each thread and reuses it for every item with a
     * color reference, so inflations on different threads never share one TypedValue.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static ColorStateList createFromXml(Resources r, XmlResourceParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        while (true) {
            // Event codes follow XmlPullParser: 2 is START_TAG and 1 is END_DOCUMENT. Every other
            // event is skipped, so a document that ends before any start tag throws.
            int type = parser.next();
            if (type != 2 && type != 1) {
            } else {
                if (type == 2) {
                    return createFromXmlInner(r, parser, attrs, theme);
                }
                throw new XmlPullParserException("No start tag found");
            }
        }
    }

    public static ColorStateList createFromXmlInner(Resources r, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Declared as Object[] but created as int[][], so the growth step can copy its runtime
        // component type and the final copy into an int[][] still succeeds. Both arrays start with
        // room for 20 items.
        Object[] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int listSize = 0;
        // Items are read only one level below the selector. The loop ends at END_DOCUMENT (1) or
        // at an END_TAG (3) above that level, which is the selector's own closing tag. Deeper tags
        // are skipped.
        int innerDepth = parser.getDepth() + 1;
        while (true) {
            int type = parser.next();
            if (type == 1) {
                break;
            }
            int depth = parser.getDepth();
            if (depth < innerDepth && type == 3) {
                break;
            }
            if (type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                // Without a theme the attributes are read with Resources.obtainAttributes, so
                // theme attribute references in an item resolve only when a theme is given.
                TypedArray a = theme == null ? r.obtainAttributes(attrs, ViewAttrs.COLOR_ITEM) : theme.obtainStyledAttributes(attrs, ViewAttrs.COLOR_ITEM, 0, 0);
                int baseColor = -65281;
                // Index 0 holds the item color. For a resource reference, the resolved TypedValue
                // type decides the path: 28 to 31 is the color integer range and is read directly,
                // and any other type is parsed as XML.
                int attrColorRes = a.getResourceId(0, -1);
                if (attrColorRes != -1) {
                    TypedValue typedValue = typedValueCache.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        typedValueCache.set(typedValue);
                    }
                    r.getValue(attrColorRes, typedValue, true);
                    if (typedValue.type < 28 || typedValue.type > 31) {
                        XmlResourceParser colorParser = null;
                        try {
                            colorParser = r.getXml(attrColorRes);
                            // A referenced list contributes only its default color. If loading or
                            // parsing it throws, the item falls back to getColor on the same
                            // attribute, and the parser is closed in either case.
                            baseColor = createFromXml(r, colorParser, theme).getDefaultColor();
                        } catch (Exception e) {
                            baseColor = a.getColor(0, -65281);
                        } finally {
                            if (colorParser != null) {
                                colorParser.close();
                            }
                        }
                    } else {
                        baseColor = a.getColor(0, -65281);
                    }
                } else {
                    baseColor = a.getColor(0, -65281);
                }
                float alphaMod = 1.0f;
                // Alpha comes from index 1 if present, else index 3, else 1.0, which leaves the
                // color's alpha unchanged.
                if (a.hasValue(1)) {
                    alphaMod = a.getFloat(1, 1.0f);
                } else if (a.hasValue(3)) {
                    alphaMod = a.getFloat(3, 1.0f);
                }
                // Tone comes from index 2, else index 4, and defaults to -1. That value lies
                // outside 0..100, so it means no tone change.
                float tone = a.hasValue(2) ? a.getFloat(2, -1.0f) : a.getFloat(4, -1.0f);
                a.recycle();
                // Every attribute except android color, android alpha and the app's alpha and
                // lStar becomes a state entry. True is stored as the positive attribute id and
                // false as its negative, so state_pressed="false" matches when the view is not
                // pressed.
                int numAttrs = attrs.getAttributeCount();
                int[] stateSpec = new int[numAttrs];
                int i = 0;
                int j = 0;
                while (i < numAttrs) {
                    int stateResId = attrs.getAttributeNameResource(i);
                    if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha && stateResId != R.attr.alpha && stateResId != R.attr.lStar) {
                        int j2 = j + 1;
                        stateSpec[j] = attrs.getAttributeBooleanValue(i, false) ? stateResId : -stateResId;
                        j = j2;
                    }
                    i++;
                }
                // j counts only the stored states, so the spec is cut to that length. An item with
                // only a color gets an empty spec, which matches every state.
                int[] trimmedStateSpec = StateSet.trimStateSet(stateSpec, j);
                boolean hasTone = tone >= 0.0f && tone <= 100.0f;
                if (alphaMod != 1.0f || hasTone) {
                    int color = baseColor;
                    // Alpha is scaled, rounded half up and clamped to 0..255. For example, alpha
                    // 255 with alphaMod 0.5 gives (int)(127.5 + 0.5) = 128, and alpha 200 with
                    // alphaMod 2 gives 400, clamped to 255.
                    int alpha = (int) (Color.alpha(color) * alphaMod + 0.5f);
                    int clampedAlpha = alpha < 0 ? 0 : Math.min(alpha, 255);
                    if (hasTone) {
                        // Look for a color with the requested tone, keeping the hue and as much chroma as possible
                        toneSearch:
                        {
                            Cam16Color cam = Cam16Color.fromColor(color);
                            float hue = cam.hue;
                            float highChroma = cam.chroma;
                            ColorViewingConditions conditions = ColorViewingConditions.DEFAULT;
                            // A source with chroma under 1, or a tone that rounds to 0 or 100,
                            // skips the search and builds the color from the tone alone.
                            if (highChroma < 1.0 || Math.round(tone) <= 0.0 || Math.round(tone) >= 100.0) {
                                color = Checks.colorFromLstar(tone);
                                break toneSearch;
                            }
                            float clampedHue = hue < 0.0f ? 0.0f : Math.min(360.0f, hue);
                            float lowChroma = 0.0f;
                            float chroma = highChroma;
                            boolean firstPass = true;
                            Cam16Color best = null;
                            // The outer loop bisects chroma until lowChroma and highChroma are
                            // within 0.4. The first pass tries the source chroma itself. Later
                            // passes raise lowChroma when the midpoint gives a match and lower
                            // highChroma when it does not.
                            while (Math.abs(lowChroma - highChroma) >= 0.4f) {
                                float bestDeltaL = 1000.0f;
                                float highJ = 100.0f;
                                float lowJ = 0.0f;
                                float bestDeltaE = 1000.0f;
                                Cam16Color candidate = null;
                                // Binary search on lightness for the current chroma
                                while (Math.abs(lowJ - highJ) > 0.01f) {
                                    // J is bisected between lowJ and highJ until they differ by at
                                    // most 0.01. The search moves up when the rendered color's L*
                                    // is below the tone and down otherwise.
                                    float midJ = (highJ - lowJ) / 2.0f + lowJ;
                                    int argb = Cam16Color.fromJch(midJ, chroma, clampedHue).toColor(conditions);
                                    float red = Checks.linearized(Color.red(argb));
                                    float green = Checks.linearized(Color.green(argb));
                                    float blue = Checks.linearized(Color.blue(argb));
                                    // Y is the dot product of the linearized channels with row 1
                                    // of srgbToXyz. Dividing by 100 puts Y on the scale the CIE L*
                                    // thresholds below expect: linear under 0.008856452, cube root
                                    // above.
                                    float[] yRow = Checks.srgbToXyz[1];
                                    float y = (blue * yRow[2] + (green * yRow[1] + red * yRow[0])) / 100.0f;
                                    float lstar;
                                    if (y <= 0.008856452f) {
                                        lstar = y * 903.2963f;
                                    } else {
                                        lstar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                    }
                                    float deltaL = Math.abs(tone - lstar);
                                    // A color within 0.2 of the tone is converted back and
                                    // compared with the same J and chroma at the requested hue. It
                                    // is accepted only if that difference is at most 1, and each
                                    // accepted match replaces the previous candidate.
                                    if (deltaL < 0.2f) {
                                        Cam16Color found = Cam16Color.fromColor(argb);
                                        Cam16Color target = Cam16Color.fromJch(found.j, found.chroma, clampedHue);
                                        float deltaJ = found.jStar - target.jStar;
                                        float deltaA = found.aStar - target.aStar;
                                        float deltaB = found.bStar - target.bStar;
                                        float deltaE = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)), 0.63) * 1.41);
                                        if (deltaE <= 1.0f) {
                                            bestDeltaE = deltaE;
                                            bestDeltaL = deltaL;
                                            candidate = found;
                                        }
                                    }
                                    // Both values start at 1000 and become 0 only on an exact
                                    // match, which ends the lightness search early.
                                    if (bestDeltaL == 0.0f && bestDeltaE == 0.0f) {
                                        break;
                                    }
                                    if (lstar < tone) {
                                        lowJ = midJ;
                                    } else {
                                        highJ = midJ;
                                    }
                                }
                                // A match at the source chroma is used at once. Otherwise the next
                                // pass starts at the midpoint, so chroma 40 becomes 20.
                                if (firstPass) {
                                    if (candidate != null) {
                                        color = candidate.toColor(conditions);
                                        break toneSearch;
                                    }
                                    chroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                                    firstPass = false;
                                } else {
                                    if (candidate == null) {
                                        highChroma = chroma;
                                    } else {
                                        best = candidate;
                                        lowChroma = chroma;
                                    }
                                    chroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                                }
                            }
                            // best stays null when no reduced chroma gave a match, and then the
                            // color is built from the tone alone.
                            color = best == null ? Checks.colorFromLstar(tone) : best.toColor(conditions);
                        }
                    }
                    // Only the alpha byte is replaced and the RGB bits are kept. For example,
                    // alpha 128 on 0x123456 gives 0x80123456.
                    baseColor = (color & 0xffffff) | (clampedAlpha << 24);
                }
                int listSize2 = listSize + 1;
                int[] listColors = colors;
                Object[] listStateSpecs = stateSpecs;
                // Both arrays grow together when an item no longer fits. The new length is
                // listSize * 2 when listSize exceeds 4, else 8, so the first growth from 20 gives
                // 40.
                if (listSize2 > colors.length) {
                    int[] newColors = new int[listSize > 4 ? listSize * 2 : 8];
                    System.arraycopy(colors, 0, newColors, 0, listSize);
                    listColors = newColors;
                }
                listColors[listSize] = baseColor;
                if (listSize2 > stateSpecs.length) {
                    Object[] newStateSpecs = (Object[]) Array.newInstance(stateSpecs.getClass().getComponentType(), listSize > 4 ? listSize * 2 : 8);
                    System.arraycopy(stateSpecs, 0, newStateSpecs, 0, listSize);
                    listStateSpecs = newStateSpecs;
                }
                listStateSpecs[listSize] = trimmedStateSpec;
                colors = listColors;
                stateSpecs = listStateSpecs;
                listSize = listSize2;
            }
        }
        // The result is trimmed to exactly listSize items in document order. A selector with no
        // items gives empty arrays.
        int[] colors2 = new int[listSize];
        int[][] stateSpecs2 = new int[listSize][];
        System.arraycopy(colors, 0, colors2, 0, listSize);
        System.arraycopy(stateSpecs, 0, stateSpecs2, 0, listSize);
        return new ColorStateList(stateSpecs2, colors2);
    }
}
