/*
 * Comparator whose rule is picked by kind; reference holds the extra data that kinds 0, 1 and the
 * default branch need and must be set before sorting, while kind 4 ignores it.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;

public final class SortComparator implements Comparator {
    public final byte kind;
    public Object reference;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                ItemEntry leftItemEntry = (ItemEntry) left;
                Set set = (Set) this.reference;
                // Ranks entries by whether their word is absent from the reference set; the
                // negation puts set members first under natural Boolean order.
                return LinkUtils.compareValues(!set.contains(leftItemEntry.word), !set.contains(((ItemEntry) right).word));
            case 1:
                int compare = ((ScoreComparator) this.reference).compare(left, right);
                // Ties from the ScoreComparator are broken by the info kind ordinal: ordinal 3
                // ranks 0, ordinal 2 ranks 1, and all others rank 2, so equal-score items with
                // ordinals 3 and 5 sort 0 before 2.
                if (compare == 0) {
                    LayoutItem layoutItem3 = (LayoutItem) left;
                    Integer n4;
                    switch (layoutItem3.info.kind.ordinal()) {
                        case 2:
                            n4 = 1;
                            break;
                        case 3:
                            n4 = 0;
                            break;
                        default:
                            n4 = 2;
                            break;
                    }
                    LayoutItem layoutItem4 = (LayoutItem) right;
                    Integer n5;
                    switch (layoutItem4.info.kind.ordinal()) {
                        case 2:
                            n5 = 1;
                            break;
                        case 3:
                            n5 = 0;
                            break;
                        default:
                            n5 = 2;
                            break;
                    }
                    compare = LinkUtils.compareValues(n4, n5);
                }
                return compare;
            case 4:
                // History rows (SuspendTask kind 2): newest first.
                return Long.compare(((HistoryItem) right).getTimestamp(), ((HistoryItem) left).getTimestamp());
            default:
                // Any kind other than 0, 1 and 4 lands here: unselected buttons come before
                // selected ones, then unpressed before pressed, then lower child index in the
                // container first.
                ActionButton leftButton = (ActionButton) left;
                ActionButton rightButton = (ActionButton) right;
                ItemContainer container = (ItemContainer) this.reference;
                int cmp = Boolean.valueOf(leftButton.selected).compareTo(Boolean.valueOf(rightButton.selected));
                if (cmp == 0) {
                    cmp = Boolean.valueOf(leftButton.isPressed()).compareTo(Boolean.valueOf(rightButton.isPressed()));
                    if (cmp == 0) {
                        cmp = Integer.valueOf(container.indexOfChild(leftButton)).compareTo(Integer.valueOf(container.indexOfChild(rightButton)));
                    }
                }
                return cmp;
        }
    }
}
