package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Stand-in for AppCompatSpinner's dropdown click listener: a click selects the item and closes the popup. */
public class PopupItemListener implements AdapterView.OnItemClickListener {
    public final byte kind;
    public SpinnerDropdown target;

    public PopupItemListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.spinner.setSelection(position);
        target.dismiss();
    }
}
