package unnamed;

import java.util.List;

import kotlin.enums.EnumEntriesKt;

/** How a dictation ended up (how the text got in, or what went wrong); counted by name in diag/counters.txt. */
public enum Outcome {
    SET_TEXT,
    PASTE,
    IME,
    CLIPBOARD_ONLY,
    UNCONFIRMED,
    HIDDEN_FIELD,
    FOLDER,
    ENGINE_ERROR;

    public static final List<Outcome> ENTRIES = EnumEntriesKt.enumEntries(values());
}
