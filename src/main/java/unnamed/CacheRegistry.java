/*
 * Closes every Closeable held by each ViewModelEntry in the caches map, then empties each entry
 * and finally the map itself. For each entry it first closes the Closeable values under the lock
 * of its values map, then the non-null objects in its closeables collection under that
 * collection's lock.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class CacheRegistry {
    public LinkedHashMap caches;

    public final void closeAll() {
        for (ViewModelEntry cacheEntry : (Collection<ViewModelEntry>) this.caches.values()) {
            synchronized (cacheEntry.values) {
                for (Object obj : cacheEntry.values.values()) {
                    if (obj instanceof Closeable) {
                        try {
                            ((Closeable) obj).close();
                        } catch (IOException e) {
                            // An IOException from any close is rethrown unchecked, which ends the
                            // loop before later entries, and the map, are cleared.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            synchronized (cacheEntry.closeables) {
                Iterator it = cacheEntry.closeables.iterator();
                while (it.hasNext()) {
                    Closeable closeable = (Closeable) it.next();
                    if (closeable != null) {
                        try {
                            closeable.close();
                        } catch (IOException e2) {
                            throw new RuntimeException(e2);
                        }
                    }
                }
            }
            cacheEntry.clear();
        }
        this.caches.clear();
    }
}
