package unnamed;

import java.io.Closeable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for AndroidX's ViewModel: only the members the tree's copies call. */
public class ViewModelEntry {
    /** Tagged values; Closeable ones are closed when the store clears. */
    public final Map<String, Object> values = new LinkedHashMap<>();
    public final Set<Closeable> closeables = new LinkedHashSet<>();

    /** Hook run when the model is dropped from its store. */
    public void clear() {
    }
}
