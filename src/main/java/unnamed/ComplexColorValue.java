/*
 * Holds one resolved colour form; inflate builds it only from a selector resource, leaving shader
 * null and setting color to the list's default colour.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Shader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A colour that is a plain colour, a colour state list or a shader (AndroidX ComplexColorCompat).
 */
public final class ComplexColorValue {
    public final Shader shader;
    public final ColorStateList colorStateList;
    public final int color;

    public ComplexColorValue(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /** A &lt;selector&gt; colour resource; other root tags (gradients) throw XmlPullParserException. */
    public static ComplexColorValue inflate(Resources resources, int id, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser parser = resources.getXml(id);
        try {
            int type;
            // Skips the XML declaration, text and comments until the root element or the end of
            // the file.
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            // A resource with no element at all also fails here, since type is then END_DOCUMENT.
            if (type != XmlPullParser.START_TAG || !"selector".equals(parser.getName())) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + parser.getName());
            }
            // The parser sits on the root tag, as createFromXml expects; the theme resolves
            // attribute references in the items.
            ColorStateList list = ColorStateList.createFromXml(resources, parser, theme);
            return new ComplexColorValue(null, list, list.getDefaultColor());
        } finally {
            // Closing in finally releases the parser whether parsing returns or throws.
            parser.close();
        }
    }
}
