package unnamed;

/**
 * Where the next take's text goes, as resolveTarget found it: the target kind, the field's app and
 * password flag, the input window id (HIDDEN_FIELD and IME-confirmed takes only), whether the
 * input method confirmed the field, and for an unlocked FOLDER take the app in front.
 */
public final class ServiceState {
    public final OutputTarget target;
    public final String app;
    public final boolean password;
    public final Integer windowId;
    public final boolean imeConfirmed;
    public final String folderApp;

    /** The callers pass no window id (mask bit 8: left at its default, null). */
    public ServiceState(OutputTarget target, String app, boolean password, boolean imeConfirmed, String folderApp, int mask) {
        this(target, app, password, null, imeConfirmed, folderApp);
    }

    public ServiceState(OutputTarget target, String app, boolean password, Integer windowId, boolean imeConfirmed, String folderApp) {
        this.target = target;
        this.app = app;
        this.password = password;
        this.windowId = windowId;
        this.imeConfirmed = imeConfirmed;
        this.folderApp = folderApp;
    }

    /** A copy of state with windowId set. */
    public static ServiceState withWindowId(ServiceState state, Integer windowId) {
        return new ServiceState(state.target, state.app, state.password, windowId, state.imeConfirmed, state.folderApp);
    }
}
