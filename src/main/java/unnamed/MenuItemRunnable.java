/*
 * Closes the menu's owner, if a menu is set, and then asks invoker to act on the item when it is
 * enabled and has a submenu.
 */
package unnamed;

public final class MenuItemRunnable implements Runnable {

    public MultiHandler host;
    public PopupInfo menu;
    public MenuItemData menuItem;
    public ChoiceSet invoker;

    @Override
    public final void run() {
        CascadingPopup menuPopup = (CascadingPopup) host.target;
        MenuItemData menuItem = this.menuItem;
        PopupInfo menu = this.menu;
        if (menu != null) {
            // animateWindows is true only while the owner closes, then reset.
            menuPopup.animateWindows = true;
            ChoiceSet holderEntry = menu.owner;
            holderEntry.close(false);
            menuPopup.animateWindows = false;
        }

        if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
            invoker.performItemAction(menuItem, null, 4);
        }
    }

}
