package unnamed;

/** Which entries the words screen lists. */
public enum FilterMode {
    ALL,
    MY_WORDS,
    RULES,
    STARTER
}
