package unnamed;

import android.view.MenuItem;

/** One item of a ChoiceSet (AppCompat's MenuItemImpl): a framework MenuItem. */
public abstract class MenuItemData implements MenuItem {
    public int groupId;
    /** The item's state and show-as-action bits. */
    public int flags;
    /** The menu holding this item. */
    public ChoiceSet menu;
}
