package unnamed;

/** Told when a menu closes and when a sub-menu opens (AppCompat's MenuPresenter.Callback). */
public interface MenuCallback {
    void onMenuClosed(ChoiceSet menu, boolean allMenusAreClosing);

    /** True when the callback handled the opening of subMenu. */
    boolean onSubMenuOpened(ChoiceSet subMenu);
}
