/*
 * Registry keyed by any object; lookup returns the cached TreeEntry, or null when the key is
 * absent.
 */
package unnamed;

import java.util.HashMap;

public final class JobRegistry extends RegistryBase {
    public final HashMap cache = new HashMap();

    public final TreeEntry lookup(Object key) {
        return (TreeEntry) this.cache.get(key);
    }
}
