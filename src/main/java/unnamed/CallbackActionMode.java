/*
 * Adapts an ActionModeBase to the framework ActionMode type so that an ActionMode.Callback can
 * drive it. Each title, subtitle, custom-view and inflater call is passed on to actionMode
 * unchanged. Both context and actionMode must be set before any method runs, since nothing here
 * checks them for null.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * The framework ActionMode that an ActionMode.Callback is given for one of the tree's own action
 * modes (actionMode): each call hands on to it; the menu is shown through a MenuWrapper.
 */
public final class CallbackActionMode extends ActionMode {
    public Context context;
    public ActionModeBase actionMode;

    @Override
    public void setTitle(CharSequence title) {
        actionMode.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        actionMode.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionMode.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        actionMode.setSubtitle(resId);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // The framework's hint setter maps onto the base mode's setTitleOptional, which the
        // matching getter below reads back.
        actionMode.setTitleOptional(titleOptional);
    }

    @Override
    public boolean isTitleOptional() {
        return actionMode.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        actionMode.setCustomView(view);
    }

    @Override
    public void invalidate() {
        actionMode.invalidate();
    }

    @Override
    public void finish() {
        // Finishing the framework mode closes the base mode; there is no separate finish step.
        actionMode.close();
    }

    @Override
    public Menu getMenu() {
        // A new MenuWrapper is built around the base menu on every call, so two calls return
        // different objects over the same menu.
        return new MenuWrapper(context, actionMode.getMenu());
    }

    @Override
    public CharSequence getTitle() {
        return actionMode.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return actionMode.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return actionMode.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return actionMode.getMenuInflater();
    }
}
