package unnamed;

/**
 * The language the pipeline treats a text as: Russian or English. A mixed dictation counts as
 * Russian when the text holds a Cyrillic letter.
 */
public enum Locale2 {
    RU("ru"),
    EN("en");

    public final String code;

    Locale2(String code) {
        this.code = code;
    }

    /** The pipeline language for the dictation language setting and the text. */
    public static Locale2 of(DictationLanguage language, String text) {
        if (language == DictationLanguage.RU) {
            return RU;
        }
        if (language == DictationLanguage.EN) {
            return EN;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeBlock.of(text.charAt(i)) == Character.UnicodeBlock.CYRILLIC) {
                return RU;
            }
        }
        return EN;
    }
}
