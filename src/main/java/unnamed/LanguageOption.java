package unnamed;

/** One dictation language as the settings list offers it: its name and description texts. */
public final class LanguageOption {
    public final DictationLanguage language;
    public final Integer nameRes;
    public final Integer descriptionRes;

    public LanguageOption(DictationLanguage language, int nameRes, int descriptionRes) {
        this.language = language;
        this.nameRes = nameRes;
        this.descriptionRes = descriptionRes;
    }
}
