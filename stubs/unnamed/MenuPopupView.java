package unnamed;

/** Stand-in for AppCompat's MenuPopup: only the members the tree's copies call. */
public interface MenuPopupView {
    void setPresenterCallback(MenuCallback callback);
}
