/*
 * Read-only Map.Entry with left and right links to other entries. Equality and hashing use both
 * key and value.
 */
package unnamed;

import java.util.Map;

public final class TreeEntry implements Map.Entry {
    public Object key;
    public Object value;
    public TreeEntry left;
    public TreeEntry right;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TreeEntry)) {
            return false;
        }
        TreeEntry treeEntry = (TreeEntry) object;
        // Both key and value must be non-null, or this throws NullPointerException; only other
        // TreeEntry objects can compare equal.
        return this.key.equals(treeEntry.key) && this.value.equals(treeEntry.value);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // XOR of the key and value hashes, the combination Map.Entry specifies.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object object) {
        // Every call throws, so entries cannot be changed through this interface.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
