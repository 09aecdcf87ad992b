/*
 * Callbacks for a ChoiceSet: one handles a clicked menu item and the other reacts when the set is
 * destroyed.
 */
package unnamed;

import android.view.MenuItem;

public interface OnMenuActionListener {
    boolean onMenuItemClicked(ChoiceSet choiceSet, MenuItem menuItem);

    void onDestroy(ChoiceSet choiceSet);
}
