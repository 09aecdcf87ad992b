package unnamed;

import android.view.View;

/** Stand-in for AppCompat's AppCompatSpinner.DropdownPopup: only the members the tree's copies call. */
public final class DropdownPopup {
    /** The spinner the popup drops down from. */
    public View spinner;
}
