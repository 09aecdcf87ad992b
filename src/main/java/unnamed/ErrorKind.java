package unnamed;

/**
 * Why a model download failed. The order is the one the onboarding screen reads by ordinal
 * (offline, download, verify, dial, open, space).
 */
public enum ErrorKind {
    NO_NETWORK,
    DOWNLOAD_FAILED,
    VERIFY_FAILED,
    DIAL_FAILED,
    OPEN_FAILED,
    NO_SPACE
}
