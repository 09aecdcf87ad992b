package unnamed;

import android.content.Context;

/** Stand-in for AppCompat's MenuPresenter: only the members the tree's copies call. */
public interface MenuPresenterContract {
    void initForMenu(Context context, ChoiceSet menu);

    void updateMenuView();

    void setCallback(MenuCallback callback);

    boolean openSubMenu(SubMenuModel subMenu);

    void onMenuClosed(ChoiceSet menu, boolean allMenusAreClosing);

    boolean flagActionItems();

    boolean onSubMenuSelected(MenuItemData item);

    boolean expandItemActionView(MenuItemData item);
}
