/*
 * Abstract base with no members of its own; concrete subclasses must implement all five listed
 * interfaces.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.view.View;

public abstract class ViewComponentCallbacks implements ComponentCallbacks, View.OnCreateContextMenuListener, LifecycleSource, ViewModelStoreProvider, SavedStateProvider {
}
