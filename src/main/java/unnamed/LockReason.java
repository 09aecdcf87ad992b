package unnamed;

/** Why a hidden-field text was kept in history instead of inserted. */
public enum LockReason {
    LOCKED,
    APP_CHANGED
}
