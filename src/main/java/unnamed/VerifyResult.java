package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Outcome of ModeTag.verifyFileMarks: the files missing or rejected (deleted for a wrong sha256),
 * how many files were re-hashed, and why each re-hashed file's mark was stale (name to reason).
 */
@SuppressWarnings("rawtypes")
public final class VerifyResult {
    public final List<String> corruptNames;
    public final int hashed;
    public final Map staleReasons;

    public VerifyResult(List<String> corruptNames, int hashed, Map staleReasons) {
        this.corruptNames = corruptNames;
        this.hashed = hashed;
        this.staleReasons = staleReasons;
    }
}
