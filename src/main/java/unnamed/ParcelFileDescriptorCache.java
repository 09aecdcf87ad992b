/*
 * Holds open ParcelFileDescriptors under string keys, gives out /proc paths for them, and closes
 * all of them when the holder is closed. A path from getFdPath is only meaningful while its
 * descriptor is still open, so it should be used before close.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ParcelFileDescriptorCache implements Closeable
{
    public LinkedHashMap descriptors;
    
    public final String getFdPath(final String key) {
        // The key must be present in the map, since the lookup goes through
        // MapHelpers.requireValue; a descriptor with fd 42 gives "/proc/self/fd/42".
        return "/proc/self/fd/" + ((ParcelFileDescriptor)MapHelpers.requireValue(this.descriptors, key)).getFd();
    }
    
    @Override
    public final void close() {
        // Closing does not remove entries from the map, and each failure is passed to
        // Checks.handleThrowable.
        final Iterator iterator = this.descriptors.values().iterator();
        while (iterator.hasNext()) {
            final ParcelFileDescriptor descriptor = (ParcelFileDescriptor)iterator.next();
            try {
                descriptor.close();
            }
            catch (Throwable t) {
                Checks.handleThrowable(t);
            }
        }
    }
}
