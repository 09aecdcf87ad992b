package unnamed;

import android.os.Bundle;

/**
 * One engine reply as the client keeps it: status (arg2; for a transcript 1 = error, for a cleanup the
 * CleanupMode code), text (payload: the words, the error code or the cleaned text) and the reply bundle
 * with its timings.
 */
public final class EngineResult {
    public final int status;
    public final String text;
    public final Bundle bundle;

    public EngineResult(int status, String text, Bundle bundle) {
        this.status = status;
        this.text = text;
        this.bundle = bundle;
    }
}
