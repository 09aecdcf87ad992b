/*
 * Three compiled patterns for log lines: saved-recording paths up to bytes=, saved-text failures,
 * and app, ic_app or focus tokens whose value isn't none.
 */
package unnamed;

public abstract class LogPatterns {
    public static final RegexWrapper SAVED_RECORDING_PATTERN = new RegexWrapper("saved Recordings/.*? (?=bytes=)");
    public static final RegexWrapper SAVED_TEXT_FAILURE_PATTERN = new RegexWrapper("saved text failed for .*");
    public static final RegexWrapper APP_FILTER_PATTERN = new RegexWrapper("(?<!\\S)(app|ic_app|focus)=(?!none(?:\\s|$))\\S+");
}
