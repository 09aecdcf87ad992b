/*
 * Holds the values captured for one view during a transition, keyed by string, plus a list of
 * target ids. Two snapshots are equal when they refer to the same view instance and hold equal
 * value maps; targetIds takes no part in equality or hashing. toString prints the identity hash,
 * the view and each key-value pair.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionSnapshot {

        public final View view;

        public final HashMap values = new HashMap();

        public final ArrayList targetIds = new ArrayList();

        public TransitionSnapshot(View view) {
            this.view = view;
        }

        @Override
        public final boolean equals(Object other) {
            if (other instanceof TransitionSnapshot) {
                TransitionSnapshot transitionSnapshot = (TransitionSnapshot) other;
                // Views are compared by identity. hashCode uses view.hashCode, which stays
                // consistent because the same instance always gives the same hash.
                if (this.view == transitionSnapshot.view) {
                    return this.values.equals(transitionSnapshot.values);
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.values.hashCode() + (this.view.hashCode() * 31);
        }

        public final String toString() {
            String header = "TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n";
            String view = new StringBuilder(header)
                    .append("    view = ")
                    .append(this.view)
                    .append("\n")
                    .toString();
            String text = new StringBuilder(view.concat("    values:"))
                    .toString();
            // Keys are cast to String, so a key of another type throws ClassCastException. They
            // come out in HashMap order, not insertion order.
            for (String key : (Set<String>) this.values.keySet()) {
                String appended = new StringBuilder(text)
                        .append("    ")
                        .append(key)
                        .append(": ")
                        .append(
                                this.values.get(key))
                        .append("\n")
                        .toString();
                text = appended;
            }
            return text;
        }
    }
