package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Orders candidates by score, best first, the score picked by kind: 0 compares token lists (the
 * address patterns) and 1 replacement-index items by their form, both longer before shorter; 3
 * orders GapWorker's prefetch tasks (those with a view first, then immediate ones, then by larger
 * distance and smaller count); 5 orders recordings by modification time, oldest first.
 */
@SuppressWarnings("rawtypes")
public final class ScoreComparator implements Comparator {
    public final byte kind;

    public ScoreComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (kind) {
            case 0:
                return Integer.compare(((List) right).size(), ((List) left).size());
            case 1:
                return Integer.compare(((LayoutItem) right).key.size(), ((LayoutItem) left).key.size());
            case 3: {
                PrefetchTask l = (PrefetchTask) left;
                PrefetchTask r = (PrefetchTask) right;
                if ((l.view == null) != (r.view == null)) {
                    return l.view == null ? 1 : -1;
                }
                if (l.immediate != r.immediate) {
                    return l.immediate ? -1 : 1;
                }
                int byDistance = Integer.compare(r.distance, l.distance);
                return byDistance != 0 ? byDistance : Integer.compare(l.count, r.count);
            }
            case 5:
                return Long.compare(((TakeRecord) left).modifiedSec, ((TakeRecord) right).modifiedSec);
            default:
                throw new IllegalArgumentException("ScoreComparator kind " + kind);
        }
    }
}
