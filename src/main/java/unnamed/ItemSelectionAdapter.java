/*
 * Backs a list of menu items that leaves out the currently checked item. On construction and on
 * every notifyDataSetChanged, updateSelection finds the checked item's position in the host menu's
 * item list. getCount and getItem then shrink the list by one and shift positions past that slot,
 * so callers never see the checked entry. Each call refreshes the menu's items before reading
 * them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import kz.ralvanix.diktant.R;

public final class ItemSelectionAdapter extends BaseAdapter {
    public final MenuListPresenter host;
    /**
     * Position of the checked item in the menu's item list, or -1 when nothing is checked or the
     * item is not in the list.
     */
    public int selectedIndex;

    public ItemSelectionAdapter(MenuListPresenter menuBuilder) {
        this.selectedIndex = -1;
        this.host = menuBuilder;
        this.updateSelection();
    }

    /**
     * Compares by identity, not equals, so only the exact checked object counts as found.
     */
    public final void updateSelection() {
        ChoiceSet choiceSet = this.host.menu;
        MenuItemData menuItemImpl = choiceSet.checkedItem;
        if (menuItemImpl != null) {
            choiceSet.refreshItems();
            ArrayList arrayList = choiceSet.items;
            int size = arrayList.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    this.selectedIndex = -1;
                    return;
                }
                int i2 = i + 1;
                if (((MenuItemData)arrayList.get(i)) == menuItemImpl) {
                    this.selectedIndex = i;
                    return;
                }
                i = i2;
            }
        } else {
            this.selectedIndex = -1;
        }
    }

    @Override
    public final MenuItemData getItem(int i) {
        int i2;
        ChoiceSet menu = host.menu;
        menu.refreshItems();
        ArrayList visibleItems = menu.items;
        int i3 = this.selectedIndex;
        // Positions at or after the hidden slot shift up by one. With 5 items and the checked one
        // at 2, positions 0 and 1 map to 0 and 1, and positions 2 and 3 map to 3 and 4.
        if (i3 >= 0 && i >= i3) {
            i2 = i + 1;
        } else {
            i2 = i;
        }
        return (MenuItemData)visibleItems.get(i2);
    }

    @Override
    public final int getCount() {
        ChoiceSet menuBuilder = this.host.menu;
        menuBuilder.refreshItems();
        int i = menuBuilder.items.size();
        // One fewer than the list size while an item is hidden, so 5 items with one checked gives
        // a count of 4.
        if (this.selectedIndex >= 0) {
            i -= 1;
        }
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; only a new row is inflated. Every row must be a
        // MenuItemView for the cast below.
        if (view == null) {
            LayoutInflater layoutInflater = this.host.inflater;
            view = layoutInflater.inflate(R.layout.list_menu_item_layout, viewGroup, false);
        }
        ((MenuItemView)view).setItemData(this.getItem(i));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The hidden position is recomputed before listeners are told, so they read counts that
        // match the new checked item.
        this.updateSelection();
        super.notifyDataSetChanged();
    }
}
