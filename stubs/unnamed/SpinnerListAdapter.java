package unnamed;

import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/** Stand-in for AppCompatSpinner's DropDownAdapter: a list adapter that is also a spinner adapter. */
public interface SpinnerListAdapter extends ListAdapter, SpinnerAdapter {
}
