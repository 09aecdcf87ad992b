package unnamed;

import java.util.Collection;

/** The indices of a collection as a Progression, as the aligner walks them. */
public final class ListHelpers {
    private ListHelpers() {
    }

    /** The valid indices of the collection. */
    public static Progression indices(Collection items) {
        return new Progression(0, items.size() - 1, 1);
    }
}
