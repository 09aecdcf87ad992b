package unnamed;

import android.view.MenuItem;

/** Stand-in for AndroidX Core's SupportMenuItem. */
public interface SupportMenuItem extends MenuItem {
}
