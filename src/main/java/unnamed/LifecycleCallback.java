package unnamed;

import java.io.Serializable;

/**
 * The profile installer's diagnostics callback: told the install result code (with a Throwable
 * for the error codes) and diagnostic codes. Each implementer overrides the calls it handles,
 * under the names it uses (ProfileInstallerManager, MultiHandler, ModeTag).
 */
public interface LifecycleCallback {
    default void onResultReceived(int resultCode, Serializable data) {
    }

    default void reportResult(int resultCode, Serializable data) {
    }

    default void onDiagnosticProfileCompressed() {
    }

    default void logCompressedProfile() {
    }

    default void onData(int code, Serializable data) {
    }
}
