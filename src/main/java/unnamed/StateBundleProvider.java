/*
 * Saver that builds a Bundle from any previously saved state, then walks the providers of the
 * registry obtained from source. With no providers it clears restored and returns the new bundle;
 * with any provider it calls Errors.fail() and returns null.
 */
package unnamed;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class StateBundleProvider implements StateSaver {
    public boolean restored;
    public Bundle savedState;
    public LazyValue source;
    public StateRegistry controller;

    @Override
    public Bundle saveState() {
        Bundle result = new Bundle();
        if (savedState != null) {
            // Entries are copied into the new bundle, so adding keys to the returned bundle leaves
            // savedState unchanged.
            result.putAll(savedState);
        }
        ProviderRegistry store = (ProviderRegistry) source.getValue();
        Iterator entries = store.providers.entrySet().iterator();
        if (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            String key = (String) entry.getKey();
            entry.getValue().getClass();
            Errors.fail();
            return null;
        }
        restored = false;
        return result;
    }
}
