/*
 * Immutable state with no controller; isActive alone decides what isEnabled returns and whether
 * toString prints Active or New.
 */
package unnamed;

public final class EmptyState implements Stateful {
    public final boolean isActive;
    public EmptyState(boolean z) {
        isActive = z;
    }

    @Override public final boolean isEnabled() {
        return isActive;
    }

    @Override public final Session getController() {
        return null;
    }
    @Override public final String toString() {
        return new StringBuilder().append("Empty{").append(isActive ? "Active" : "New").append('}').toString();
    }
}
