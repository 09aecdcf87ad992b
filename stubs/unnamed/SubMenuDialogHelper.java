package unnamed;

import android.content.DialogInterface;

/** Stand-in for AppCompat's MenuDialogHelper (a sub-menu shown as a dialog): only the members the tree's copies call. */
public final class SubMenuDialogHelper implements MenuCallback, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, ListAdapterHolder {
    public SubMenuModel subMenu;
    public MenuListPresenter presenter;
    public AppDialog dialog;

    /** A list row was picked: its item's action runs. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        subMenu.performItemAction(presenter.adapter.getItem(which), null, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.onMenuClosed(subMenu, true);
    }

    /** The dialog goes when every menu closes or this sub-menu does. */
    @Override
    public void onMenuClosed(ChoiceSet menu, boolean allMenusAreClosing) {
        if ((allMenusAreClosing || menu == subMenu) && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onSubMenuOpened(ChoiceSet subMenu) {
        return false;
    }
}
