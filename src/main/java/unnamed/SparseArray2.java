package unnamed;

/**
 * A long-keyed sparse array whose removed slots hold DELETED until the next compaction (garbage
 * set); PrefsStore marks a view holder's slot removed.
 */
public final class SparseArray2 {
    public static final Object DELETED = new Object();
    public boolean garbage;
    public long[] keys = new long[0];
    public Object[] values = new Object[0];
    public int size;

    public int size() {
        if (garbage) {
            compact();
        }
        return size;
    }

    public Object valueAt(int index) {
        if (garbage) {
            compact();
        }
        return values[index];
    }

    private void compact() {
        int kept = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != DELETED) {
                keys[kept] = keys[i];
                values[kept] = values[i];
                kept++;
            }
        }
        for (int i = kept; i < size; i++) {
            values[i] = null;
        }
        size = kept;
        garbage = false;
    }
}
