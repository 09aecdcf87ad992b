package unnamed;

/** One element of a list with its position (Kotlin's IndexedValue), as ListUtils.withIndex gives it. */
public final class IndexedEntry {
    public final int index;
    public final Object value;

    public IndexedEntry(int index, Object value) {
        this.index = index;
        this.value = value;
    }
}
