package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fits dictated text to the text around the cursor: a space before and after where words would
 * touch, a capital at the start of a sentence and a small letter inside one, and line breaks kept
 * only in multi-line fields with paragraphs on. The decisions taken are named in the result
 * ("space_before", "space_after", "capitalize", "lowercase", "paragraphs", "single_line").
 */
public final class SmartTextFormatter {
    /** Text that ends a sentence: an end mark, optionally closing quotes or brackets, then spaces. */
    public static final RegexWrapper defaultPattern = new RegexWrapper("[.!?\u2026][\"'\u00bb\u201d)\\]]*\\s*$");

    private SmartTextFormatter() {
    }

    /**
     * before/after are the field's text on either side of the selection; options null or a password
     * field leave the text as dictated; locale null means the device's locale.
     */
    public static DecisionResult format(boolean password, String before, String after, String insertion,
                                        TextOptions options, Locale locale, boolean multiLine) {
        List decisions = new ArrayList();
        if (password || options == null || StringUtils.isBlank(insertion)) {
            return new DecisionResult(insertion, decisions);
        }
        Locale textLocale = locale != null ? locale : Locale.getDefault();
        String text = insertion.trim();
        if (text.indexOf('\n') >= 0) {
            if (options.paragraphs && multiLine) {
                decisions.add("paragraphs");
            } else {
                text = new RegexWrapper("\\s*\\n+\\s*").replace(text, " ");
                decisions.add("single_line");
            }
        }
        String head = before == null ? "" : before;
        String tail = after == null ? "" : after;
        if (options.fixCase) {
            boolean sentenceStart = StringUtils.isBlank(head) || head.endsWith("\n")
                    || defaultPattern.find(head, 0) != null;
            int first = text.codePointAt(0);
            int next = text.length() > Character.charCount(first) ? text.codePointAt(Character.charCount(first)) : ' ';
            String rest = text.substring(Character.charCount(first));
            if (sentenceStart && Character.isLowerCase(first)) {
                text = new String(Character.toChars(first)).toUpperCase(textLocale) + rest;
                decisions.add("capitalize");
            } else if (!sentenceStart && Character.isUpperCase(first) && Character.isLowerCase(next)
                    && !head.endsWith("\"") && !head.endsWith("\u00ab")) {
                // A capital followed by a small letter is the recognizer's sentence start; a lone
                // capital ("I") or one in a word of capitals is kept.
                text = new String(Character.toChars(first)).toLowerCase(textLocale) + rest;
                decisions.add("lowercase");
            }
        }
        if (options.spaces) {
            char firstChar = text.charAt(0);
            if (!head.isEmpty() && !Character.isWhitespace(head.charAt(head.length() - 1))
                    && ",.!?;:)\u2026".indexOf(firstChar) < 0 && "([\"\u00ab".indexOf(head.charAt(head.length() - 1)) < 0) {
                text = " " + text;
                decisions.add("space_before");
            }
            if (!tail.isEmpty() && Character.isLetterOrDigit(tail.charAt(0))) {
                text = text + " ";
                decisions.add("space_after");
            }
        }
        return new DecisionResult(text, decisions);
    }
}
