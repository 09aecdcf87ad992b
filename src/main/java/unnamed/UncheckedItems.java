/*
 * Verification state holding a list of unchecked items, with value equality on that list.
 */
package unnamed;

import java.util.ArrayList;

public final class UncheckedItems implements VerificationState {
    public ArrayList items;

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this != obj) {
            // Equal to itself, or to another UncheckedItems whose list is equal element by
            // element; the list must be non-null, since equals and hashCode dereference it.
            if ((obj instanceof UncheckedItems) && this.items.equals(((UncheckedItems)obj).items)) {
                z = true;
            }
            else {
                z = false;
            }
        }
        else {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Unverified(unchecked=");
        sb.append(this.items);
        sb.append(")");
        return sb.toString();
    }
}
