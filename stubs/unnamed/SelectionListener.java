package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Stand-in for ListPopupWindow's item-selected listener (AppCompat): a selection shows the list's selector. */
public class SelectionListener implements AdapterView.OnItemSelectedListener {
    public ListPopup owner;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != -1 && owner.dropDownList != null) {
            owner.dropDownList.setListSelectionHidden(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
