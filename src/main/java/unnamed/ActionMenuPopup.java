/*
 * Builds the overflow popup menus for an owning Menu2 and clears the owner's reference to a popup
 * when it is dismissed. The kind field records which constructor was used: 0 for a submenu popup
 * and 1 for the main overflow popup. handleDismiss uses it to reset either actionButtonPopup or
 * overflowPopup on the owner. Both forms pass the owner's popupCallback to any popup view that
 * already exists.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import kz.ralvanix.diktant.R;

public final class ActionMenuPopup extends MenuPopupController
{
    public final byte kind;
    public final Menu2 owner;
    
    public ActionMenuPopup(final Menu2 owner, final Context context, final SubMenuModel subMenu, final View view) {
        super(context, subMenu, view, false, R.attr.actionOverflowMenuStyle, 0);
        this.kind = 0;
        this.owner = owner;
        View k;
        // When the submenu's item does not have flag 0x20 set, the popup is anchored to the
        // owner's overflow button, or to its menu view if there is no button.
        if ((subMenu.item.flags & 0x20) != 0x20) {
            if (owner.overflowButton == null) {
                k = (View)owner.menuView;
            }
            else {
                k = owner.overflowButton;
            }
            this.anchor = k;
        }
        final MultiHandler callback = owner.popupCallback;
        this.presenterCallback = callback;
        final MenuPopupView popup = this.popup;
        if (popup != null) {
            popup.setPresenterCallback(callback);
        }
    }
    
    public ActionMenuPopup(final Menu2 owner, final Context context, final ChoiceSet choiceSet, final View view) {
        super(context, choiceSet, view, true, R.attr.actionOverflowMenuStyle, 0);
        this.kind = 1;
        this.owner = owner;
        // 8388613 is Gravity.END, so the overflow popup lines up with the end edge of its anchor.
        this.gravity = 8388613;
        final MultiHandler callback = owner.popupCallback;
        this.presenterCallback = callback;
        final MenuPopupView popup = this.popup;
        if (popup != null) {
            popup.setPresenterCallback(callback);
        }
    }
    
    @Override
    public final void handleDismiss() {
        // Kind 0 only clears actionButtonPopup; any other kind also closes the owner's whole menu
        // and then clears overflowPopup before the base dismiss runs.
        switch (this.kind) {
            default: {
                final ChoiceSet menu = this.owner.menu;
                if (menu != null) {
                    menu.close(true);
                }
                this.owner.overflowPopup = null;
                super.handleDismiss();
                break;
            }
            case 0: {
                this.owner.actionButtonPopup = null;
                super.handleDismiss();
                break;
            }
        }
    }
}
