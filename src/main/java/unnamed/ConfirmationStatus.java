package unnamed;

/**
 * How an insert into a field ended. The order matters: the pill, history and FragmentManager
 * branch on the ordinals (0-2 inserted, 3-4 clipboard, 5 unconfirmed, 6 hidden field, 7 failed,
 * 8-9 locked or app changed).
 */
public enum ConfirmationStatus {
    SET_TEXT,
    PASTE,
    IME,
    CLIPBOARD_ONLY,
    EMPTY_FIELD,
    UNCONFIRMED,
    HIDDEN_FIELD,
    FAILED,
    LOCKED,
    APP_CHANGED
}
