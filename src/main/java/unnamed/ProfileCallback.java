package unnamed;

/**
 * Told the outcome of a profile install (ProfileInstaller's DiagnosticsCallback): a result code
 * (see CommonUtils.installProfile) and its detail, an exception or a value, or null.
 */
public interface ProfileCallback {
    void onResult(int code, Object data);
}
