/*
 * Drop-down list for a menu popup that reports hover changes to a listener and handles two
 * configurable keys. Hover points are mapped back to menu items past any header views, and a
 * change of hovered item notifies the listener about the old item and then the new one. upKey
 * opens a selected item's submenu and downKey clears the selection and closes the menu. Both keys
 * are consumed whenever an item view is selected. The adapter must be a MenuItemAdapter, or a
 * HeaderViewListAdapter wrapping one.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class HoverAwareListView extends DropDownList {

    public MenuItemData hoveredItem;

    public SessionListener hoverListener;

    /**
     * Key codes compared with keyCode in onKeyDown. As bytes they can only hold codes from -128 to
     * 127.
     */
    public byte upKey;

    public byte downKey;

    public HoverAwareListView(Context context, boolean z) {
        super(context, z);
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        // Without a listener, hover handling is left entirely to the base list.
        if (this.hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int headersCount;
            MenuItemAdapter menuAdapter;
            // Header views shift list positions, so their count is subtracted before indexing the
            // menu adapter. With one header, list position 3 is menu item 2.
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                headersCount = headerViewListAdapter.getHeadersCount();
                menuAdapter = (MenuItemAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuItemAdapter) adapter;
                headersCount = 0;
            }
            int pointToPosition;
            int position;
            MenuItemData item;
            // Action 10 is ACTION_HOVER_EXIT. Like a point off every row or outside the adapter's
            // range, it means no item is hovered.
            if (motionEvent.getAction() != 10
                    && (pointToPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY())) != -1
                    && (position = pointToPosition - headersCount) >= 0 && position < menuAdapter.getCount()) {
                item = menuAdapter.getItem(position);
            } else {
                item = null;
            }
            MenuItemData hovered = this.hoveredItem;
            // The listener is called only when the hovered item changes, so moving within one row
            // sends nothing.
            if (hovered != item) {
                ChoiceSet menu = menuAdapter.menu;
                if (hovered != null) {
                    // The previous item is reported before hoveredItem is replaced and before the
                    // new item is reported.
                    this.hoverListener.onSessionStarted(menu, hovered);
                }
                this.hoveredItem = item;
                if (item != null) {
                    this.hoverListener.onSessionEnded(menu, item);
                }
            }
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        ListMenuItemView selectedView = (ListMenuItemView) getSelectedView();
        if (selectedView != null) {
            if (keyCode == this.upKey) {
                // A disabled item or one without a submenu does nothing, but the key is still
                // consumed.
                if (selectedView.isEnabled() && selectedView.getItemData().hasSubMenu()) {
                    performItemClick(selectedView, getSelectedItemPosition(), getSelectedItemId());
                }
                return true;
            }
            if (keyCode == this.downKey) {
                // The selection is cleared before the menu is closed.
                setSelection(-1);
                ListAdapter adapter = getAdapter();
                MenuItemAdapter menuAdapter = adapter instanceof HeaderViewListAdapter
                        ? (MenuItemAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                        : (MenuItemAdapter) adapter;
                menuAdapter.menu.close(false);
                return true;
            }
        }
        // Without a selected view, both keys fall through to the base handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void setHoverListener(SessionListener listener) {
        this.hoverListener = listener;
    }
}
