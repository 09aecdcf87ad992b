/*
 * Popup task whose behaviour is fixed by kind at construction; popup must be set before it runs.
 * Kind 0 hides the drop-down list's selection and requests a layout. Other kinds show the popup
 * again when its list is attached and holds more items than it has visible rows.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {

    public ListPopup popup;

    public final byte kind;

    public PopupRunnable(byte b) {
        kind = b;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DropDownList list = this.popup.dropDownList;
                if (list != null) {
                    list.setListSelectionHidden(true);
                    list.requestLayout();
                }
                return;
            }
            default: {
                ListPopup listPopup = this.popup;
                View view = listPopup.dropDownList;
                // The popup is shown again only when the list holds more items than child views
                // and its child count is within maxHeight. Mode 2 is INPUT_METHOD_NOT_NEEDED, so
                // the popup is shown without the keyboard.
                if (view != null && view.isAttachedToWindow()
                        && listPopup.dropDownList.getCount() > listPopup.dropDownList.getChildCount()
                        && listPopup.dropDownList.getChildCount() <= listPopup.maxHeight) {
                    listPopup.popupWindow.setInputMethodMode(2);
                    listPopup.show();
                }
                return;
            }
        }
    }
}
