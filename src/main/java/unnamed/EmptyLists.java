package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The shared empty read-only list (the tree's copy of kotlin's EmptyList), read under the names
 * INSTANCE, EMPTY and instance.
 */
@SuppressWarnings("rawtypes")
public final class EmptyLists extends AbstractList implements RandomAccess, Serializable {
    public static final EmptyLists INSTANCE = new EmptyLists();
    public static final EmptyLists EMPTY = INSTANCE;
    public static final EmptyLists instance = INSTANCE;

    private EmptyLists() {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
