package unnamed;

import android.view.Menu;

/** One of the tree's own menus (AppCompat's MenuBuilder): a framework Menu. */
public abstract class ChoiceSet implements Menu {
}
