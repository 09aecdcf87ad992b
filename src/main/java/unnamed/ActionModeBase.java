package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/** A contextual action mode of the tree's own action bar (ActionModeImpl is the standalone one). */
public abstract class ActionModeBase {
    /** Whether the title may be left out (a hint to the bar). */
    public boolean titleOptional;

    public abstract void close();

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleOptional(boolean optional);
}
