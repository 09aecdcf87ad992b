package unnamed;

import android.database.DataSetObserver;

/** Stand-in for ListPopupWindow's data-set observer (AppCompat): a showing popup follows its adapter. */
public class AdapterDataObserver extends DataSetObserver {
    public final ListPopup popup;

    public AdapterDataObserver(ListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onChanged() {
        if (popup.isShowing()) {
            popup.show();
        }
    }

    @Override
    public void onInvalidated() {
        popup.dismiss();
    }
}
