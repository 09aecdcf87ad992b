/*
 * Live view of a MapBuilder's values. Queries, clear and removals go to the map, while add and
 * addAll always throw UnsupportedOperationException. The removing methods call checkMutable before
 * changing anything, and removeAll and retainAll then rely on AbstractCollection walking
 * iterator().
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class ValuesCollection extends AbstractCollection implements Collection {
    public final MapBuilder map;

    public ValuesCollection(MapBuilder wordTable) {
        this.map = wordTable;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        // A null argument fails here with NullPointerException before the unsupported-operation
        // error is thrown.
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(this.map, (byte) 1);
    }

    @Override
    public final boolean remove(Object obj) {
        MapBuilder wordTable = this.map;
        wordTable.checkMutable();
        // Only the entry at the first matching index is removed; other entries with an equal value
        // remain.
        int indexOfValue = wordTable.indexOfValue(obj);
        if (indexOfValue < 0) {
            return false;
        }
        wordTable.removeAt(indexOfValue);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        this.map.checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        // Reads the map's size field directly.
        return this.map.size;
    }
}
