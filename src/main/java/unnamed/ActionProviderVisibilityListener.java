/*
 * Reacts to an action provider's visibility change by marking the owning menu's visible-item list
 * stale and telling the menu its items changed.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {
    public MultiHandler host;
    public ActionProvider provider;

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        ChoiceSet choiceSet;
        MultiHandler multiHandler = this.host;
        // Nothing happens until a host is attached.
        if (multiHandler == null) {
            return;
        }
        choiceSet = ((MenuItemData) multiHandler.target).menu;
        choiceSet.visibleItemsStale = true;
        choiceSet.onItemsChanged(true);
    }
}
