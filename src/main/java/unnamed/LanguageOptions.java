package unnamed;

import java.util.List;

/** The dictation languages offered in settings, one entry for every DictationLanguage. */
public final class LanguageOptions {
    public static final List ALL = ListFactory.listOf(
            new LanguageOption(DictationLanguage.RU, 2131755080, 2131755081),
            new LanguageOption(DictationLanguage.EN, 2131755076, 2131755077),
            new LanguageOption(DictationLanguage.MIXED, 2131755078, 2131755079));

    private LanguageOptions() {
    }
}
