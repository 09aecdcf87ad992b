package unnamed;

import android.os.Bundle;

/** Stand-in for AndroidX's SavedStateRegistry.SavedStateProvider: only the members the tree's copies call. */
public interface StateSaver {
    Bundle saveState();
}
