package unnamed;

/**
 * Where a dictation's text went: the focused field, the recordings folder, a hidden (password)
 * field, or a file shared into the app. History stores it by name.
 */
public enum OutputTarget {
    FIELD,
    FOLDER,
    HIDDEN_FIELD,
    FILE
}
