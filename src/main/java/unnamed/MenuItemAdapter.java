/*
 * Menu list adapter that shows the items of a ChoiceSet, either all of them or only the visible
 * ones, while leaving out the checked item. checkedPosition holds that item's index and is
 * recomputed on construction and on every notifyDataSetChanged. getCount drops one row for it, and
 * getItem shifts later positions past it. getView inflates or reuses a row, toggles a group
 * divider and binds the item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public boolean forceShowIcon;
    /**
     * A value of -1 means no checked item is excluded.
     */
    public int checkedPosition = -1;
    public final boolean includeHidden;
    public final LayoutInflater inflater;
    public final int itemLayoutRes;
    public final ChoiceSet menu;

    public MenuItemAdapter(ChoiceSet menuBuilder, LayoutInflater layoutInflater, boolean z, int i) {
        this.includeHidden = z;
        this.inflater = layoutInflater;
        this.menu = menuBuilder;
        this.itemLayoutRes = i;
        updateCheckedPosition();
    }

    /**
     * Matches by identity in the full items list after refreshItems, and stays -1 when nothing is
     * checked or the item is not found.
     */
    public final void updateCheckedPosition() {
        ChoiceSet menuBuilder = this.menu;
        MenuItemData checkedItem = menuBuilder.checkedItem;
        if (checkedItem != null) {
            menuBuilder.refreshItems();
            ArrayList items = menuBuilder.items;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (((MenuItemData) items.get(i)) == checkedItem) {
                    this.checkedPosition = i;
                    return;
                }
            }
        }
        this.checkedPosition = -1;
    }

    @Override // android.widget.Adapter
    public final MenuItemData getItem(int i) {
        ArrayList items;
        boolean z = this.includeHidden;
        ChoiceSet menuBuilder = this.menu;
        if (z) {
            menuBuilder.refreshItems();
            items = menuBuilder.items;
        } else {
            items = menuBuilder.getVisibleItems();
        }
        int i2 = this.checkedPosition;
        // Example: checkedPosition 2 with four items gives a count of 3, and positions 0, 1 and 2
        // map to items 0, 1 and 3.
        if (i2 >= 0 && i >= i2) {
            i++;
        }
        return (MenuItemData) items.get(i);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        ArrayList items;
        boolean z = this.includeHidden;
        ChoiceSet menuBuilder = this.menu;
        if (z) {
            menuBuilder.refreshItems();
            items = menuBuilder.items;
        } else {
            items = menuBuilder.getVisibleItems();
        }
        return this.checkedPosition < 0 ? items.size() : items.size() - 1;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int i2 = getItem(i).groupId;
        int i3 = i - 1;
        // The first row compares with itself, so it never gets a divider.
        int i4 = i3 >= 0 ? getItem(i3).groupId : i2;
        ListMenuItemView listMenuItemView = (ListMenuItemView) view;
        listMenuItemView.setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && i2 != i4);
        // The inflated layout must be both a ListMenuItemView and a MenuItemView, or these casts
        // throw ClassCastException.
        MenuItemView menuItemView = (MenuItemView) view;
        if (this.forceShowIcon) {
            listMenuItemView.setForceShowIcon(true);
        }
        menuItemView.setItemData(getItem(i));
        return view;
    }

    @Override // android.widget.BaseAdapter
    public final void notifyDataSetChanged() {
        // Refreshing the offset first means observers see counts and items that agree with the
        // current checked item.
        updateCheckedPosition();
        super.notifyDataSetChanged();
    }
}
