package unnamed;

/**
 * The list view that pending adapter updates are applied to: it shifts its items for a removal
 * and keeps the layout state that counts deleted items.
 */
public abstract class RecyclerHost {
    public boolean itemsChanged;
    public State state;

    public abstract void offsetForRemove(int start, int count, boolean applyToPreLayout);

    /** The layout state of the list view. */
    public static final class State {
        public int deletedCount;
    }
}
