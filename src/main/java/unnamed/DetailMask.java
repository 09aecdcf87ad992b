package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Masks the value of a matched detail token (LogPatterns.APP_FILTER_PATTERN: app=, ic_app=,
 * focus=) in a diagnostics log line, keeping its key.
 */
public final class DetailMask implements Function1<MatcherHolder, CharSequence> {
    @Override
    public CharSequence invoke(MatcherHolder match) {
        return match.matcher.group(1) + "=***";
    }
}
