package unnamed;

/** Stand-in for AppCompat's ShowableListMenu: only the members ListPopup implements. */
public interface ListPopupApi {
    boolean isShowing();

    void show();

    void dismiss();

    DropDownList listView();
}
