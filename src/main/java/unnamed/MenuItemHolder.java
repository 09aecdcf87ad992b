package unnamed;

/** A sub-menu (AppCompat's SubMenuBuilder): popup is its parent menu, data the item that opens it. */
public abstract class MenuItemHolder extends ChoiceSet {
    public ChoiceSet popup;
    public MenuItemData data;

    @Override
    public ChoiceSet rootMenu() {
        return popup.rootMenu();
    }
}
