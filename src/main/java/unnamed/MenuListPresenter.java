/*
 * Shows a ChoiceSet as a list and sends item clicks back to that menu through an
 * ItemSelectionAdapter. Opening a submenu builds a second presenter for it and shows that
 * presenter's adapter in an alert dialog, with a SubMenuDialogHelper receiving the child's
 * callbacks and the dialog's events. Closing is passed to the callback when one is set.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class MenuListPresenter
        implements MenuPresenterContract, AdapterView.OnItemClickListener {

    public ExpandedMenuView listView;
    /**
     * Set by initForMenu; onItemClick dereferences it, so it must be set before clicks arrive.
     */
    public ChoiceSet menu;
    public ItemSelectionAdapter adapter;
    public LayoutInflater inflater;
    public MenuCallback callback;
    public Context context;

    public MenuListPresenter(ContextWrapper contextWrapper) {
        this.context = contextWrapper;
        this.inflater = LayoutInflater.from(contextWrapper);
    }

    @Override
    public final void onMenuClosed(ChoiceSet choiceSet, boolean allMenusAreClosing) {
        MenuCallback menuCallback = this.callback;
        if (menuCallback != null) {
            menuCallback.onMenuClosed(choiceSet, allMenusAreClosing);
        }
    }

    @Override
    public final boolean onSubMenuSelected(MenuItemData menuItemData) {
        return false;
    }

    @Override
    public final void setCallback(MenuCallback menuCallback) {
        // Always throws NullPointerException; openSubMenu assigns the callback field directly
        // instead.
        throw null;
    }

    @Override
    public final boolean expandItemActionView(MenuItemData menuItemData) {
        return false;
    }

    @Override
    public final void updateMenuView() {
        ItemSelectionAdapter itemSelectionAdapter = this.adapter;
        if (itemSelectionAdapter != null) {
            itemSelectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initForMenu(Context context, ChoiceSet choiceSet) {
        // The context is replaced only when one is already set, and an inflater is created only
        // when none exists.
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        this.menu = choiceSet;
        ItemSelectionAdapter itemSelectionAdapter = this.adapter;
        if (itemSelectionAdapter != null) {
            itemSelectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean openSubMenu(SubMenuModel menuCell) {
        // A submenu with no visible items is not opened and false is returned.
        if (!menuCell.hasVisibleItems()) {
            return false;
        }
        SubMenuDialogHelper menuDialogHelper = new SubMenuDialogHelper();
        menuDialogHelper.subMenu = menuCell;
        DialogBuilder alertDialogBuilder = new DialogBuilder(menuCell.context);
        AlertParams dialogParams = (AlertParams) alertDialogBuilder.params;
        MenuListPresenter menuPresenter = new MenuListPresenter(dialogParams.context);
        menuDialogHelper.presenter = menuPresenter;
        // The child presenter reports to the helper, so the submenu's close and open events go to
        // the helper rather than to this presenter's callback.
        menuPresenter.callback = menuDialogHelper;
        menuCell.setPresenter(menuPresenter, menuCell.context);
        MenuListPresenter menuPresenter2 = menuDialogHelper.presenter;
        ItemSelectionAdapter itemSelectionAdapter = menuPresenter2.adapter;
        // Reuses an adapter if setPresenter left one on the child presenter, otherwise creates one
        // and stores it there.
        if (itemSelectionAdapter == null) {
            itemSelectionAdapter = new ItemSelectionAdapter(menuPresenter2);
            menuPresenter2.adapter = itemSelectionAdapter;
        }
        dialogParams.adapter = itemSelectionAdapter;
        dialogParams.neutralButtonListener = menuDialogHelper;
        // A custom header view takes precedence, and the icon and title are used only without one.
        View view = menuCell.customView;
        if (view != null) {
            dialogParams.customView = view;
        } else {
            dialogParams.icon = menuCell.icon;
            dialogParams.title = menuCell.title;
        }
        dialogParams.listAdapterHolder = menuDialogHelper;
        menuDialogHelper.dialog = alertDialogBuilder.create();
        menuDialogHelper.dialog.setOnDismissListener(menuDialogHelper);
        WindowManager.LayoutParams attributes = menuDialogHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        menuDialogHelper.dialog.show();
        // The own callback is told of the submenu only after the dialog is shown.
        MenuCallback menuCallback = this.callback;
        if (menuCallback != null) {
            menuCallback.onSubMenuOpened(menuCell);
        }
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The clicked position is mapped to an item through the adapter and performed on the menu
        // with flags 0.
        this.menu.performItemAction(this.adapter.getItem(position), this, 0);
    }
}
