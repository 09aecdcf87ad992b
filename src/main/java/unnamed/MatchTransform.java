package unnamed;

import kotlin.jvm.functions.Function1;

/** The text put in place of a regex match (RegexWrapper.replaceWith); kind 6 escapes it for Markdown. */
public final class MatchTransform implements Function1 {
    public final byte kind;

    public MatchTransform(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object match) {
        String text = ((MatcherHolder) match).matcher.group();
        // Kind 6: a backslash before the marker keeps it literal text in Markdown.
        int marker = 0;
        while (marker < text.length() && (text.charAt(marker) == ' ' || text.charAt(marker) == '\t')) {
            marker++;
        }
        return text.substring(0, marker) + "\\" + text.substring(marker);
    }
}
