package unnamed;

/** The language the user dictates in: Russian, English, or both mixed. */
public enum DictationLanguage {
    RU,
    EN,
    MIXED
}
