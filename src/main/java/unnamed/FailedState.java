package unnamed;

import java.util.List;

/** Model files absent (missing) or of another size than the catalog's (mismatched). */
public final class FailedState implements VerificationState {
    public List<String> missing;
    public List<String> mismatched;

    @Override
    public String toString() {
        return "Incomplete(missing=" + missing + ", mismatched=" + mismatched + ")";
    }
}
