package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import java.util.ArrayList;

/** One of the tree's own menus (AppCompat's MenuBuilder): a framework Menu. */
public abstract class ChoiceSet implements Menu {
    /** The expanded (checked) item, or null. */
    public MenuItemData checkedItem;
    /** The items not shown as actions, as of the last refreshItems(). */
    public ArrayList items;
    /** Set when the visible items must be worked out again. */
    public boolean visibleItemsStale;

    /** Works out which items are actions and fills items with the others. */
    public abstract void refreshItems();

    /** The items now visible. */
    public abstract ArrayList getVisibleItems();

    public abstract boolean isGroupDividerEnabled();

    /** Tells the presenters that the items changed (structurally when structureChanged). */
    public abstract void onItemsChanged(boolean structureChanged);

    /** Closes this menu; allMenusAreClosing tells the callback whether every menu goes. */
    public abstract void close(boolean allMenusAreClosing);

    /** Runs item's action with the given flags; true when it was handled. */
    public abstract boolean performItemAction(MenuItem item, Object presenter, int flags);

    /** The menu at the top of this one's parent chain. */
    public ChoiceSet rootMenu() {
        return this;
    }
}
