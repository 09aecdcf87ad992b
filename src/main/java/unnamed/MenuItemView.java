package unnamed;

public interface MenuItemView {

    /**
     * Initialize this item view with the data in <code>itemData</code>.
     */
    void setItemData(MenuItemData itemData);

    /**
     * Counterpart of setItemData; returns the item data this view shows.
     */
    MenuItemData getItemData();
}
