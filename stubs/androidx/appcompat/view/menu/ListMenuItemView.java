package androidx.appcompat.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import unnamed.MenuItemData;
import unnamed.MenuItemView;

/** Stand-in for AppCompat's ListMenuItemView: a menu row holding one item, only the members the tree's copies call. */
public class ListMenuItemView extends LinearLayout implements MenuItemView {
    private MenuItemData itemData;
    public boolean groupDividerEnabled;
    public boolean forceShowIcon;

    public ListMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setItemData(MenuItemData itemData) {
        this.itemData = itemData;
    }

    @Override
    public MenuItemData getItemData() {
        return itemData;
    }

    /**
     * Only keeps the flag; AppCompat's version shows or hides the row's group divider instead.
     */
    public void setGroupDividerEnabled(boolean enabled) {
        this.groupDividerEnabled = enabled;
    }

    public void setForceShowIcon(boolean force) {
        this.forceShowIcon = force;
    }
}
