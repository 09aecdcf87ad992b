package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Stand-in for AppCompat's SubMenuBuilder: only the members the tree's copies call. */
public abstract class SubMenuModel extends ChoiceSet {
    public Context context;
    /** The item that opens this sub-menu. */
    public MenuItemData item;
    /** The header: a custom view, else icon and title. */
    public View customView;
    public Drawable icon;
    public CharSequence title;

    /** Adds a presenter, which is set up for this menu at once. */
    public void setPresenter(MenuPresenterContract presenter, Context context) {
        presenter.initForMenu(context, this);
    }
}
