package unnamed;

import java.util.Objects;

/** Stand-in for Kotlin's MapBuilder: dense key/value arrays, size, version and the checks the tree's map views call. */
public class MapBuilder {
    public Object[] keys;
    public Object[] values;
    public int size;
    public int version;
    public boolean isReadOnly;

    public void checkMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** The index of the first entry holding value, or -1. */
    public int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(values[i], value)) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /** Removes the entry at index; later entries move down one place. */
    public void removeAt(int index) {
        checkMutable();
        int moved = size - index - 1;
        System.arraycopy(keys, index + 1, keys, index, moved);
        System.arraycopy(values, index + 1, values, index, moved);
        size--;
        keys[size] = null;
        values[size] = null;
        version++;
    }

    public void clear() {
        checkMutable();
        for (int i = 0; i < size; i++) {
            keys[i] = null;
            values[i] = null;
        }
        size = 0;
        version++;
    }
}
