package unnamed;

import java.util.regex.Matcher;

/** One match of a RegexWrapper in its input (Kotlin's MatchResult); next finds the following one. */
public final class MatcherHolder {
    public Matcher matcher;
    public String input;

    /** The next match after this one, or null; an empty match moves on by one character. */
    public MatcherHolder next() {
        int nextIndex = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        if (nextIndex > input.length()) {
            return null;
        }
        Matcher nextMatcher = matcher.pattern().matcher(input);
        if (!nextMatcher.find(nextIndex)) {
            return null;
        }
        MatcherHolder holder = new MatcherHolder();
        holder.matcher = nextMatcher;
        holder.input = input;
        return holder;
    }
}
