package unnamed;

import java.util.List;

/** What CommonUtils.matchFileNames found: the FilePairs, and how many were left out as excluded. */
public final class MatchResult {
    public List pairs;
    public int skippedCount;
}
