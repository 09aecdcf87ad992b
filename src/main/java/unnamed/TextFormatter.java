package unnamed;

import kotlin.text.StringsKt;

/**
 * The paragraph formatting applied to saved or shared text when smart paragraphs are on: Kotlin's
 * replaceIndent (common indent of the lines replaced by newIndent, blank first and last lines
 * dropped).
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String text, String newIndent) {
        return StringsKt.replaceIndent(text, newIndent);
    }
}
