/*
 * Implements an action mode on top of an ActionBarContextView. Title, subtitle, the title-optional
 * flag and the custom view are read from and written to that view. Menu preparation, item clicks
 * and teardown are forwarded to the callback object. The context turns string resource ids into
 * text for the title and subtitle setters, and the menu inflater uses the context view's own
 * context. Once close has run, the finished flag stops any later close call from reaching the
 * callback again.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements OnMenuActionListener {

    public Context context;
    public ActionBarContextView contextView;
    public WeakReference customViewRef;
    public boolean finished;
    public ChoiceSet menu;
    public PrefsStore callback;

    @Override
    public final void close() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        // Only a weak reference is kept, so this returns null when no view was set or when the
        // view has been garbage collected.
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final ChoiceSet getMenu() {
        return this.menu;
    }

    @Override
    public final boolean onMenuItemClicked(ChoiceSet choices, MenuItem item) {
        // Clicks go to the callback's primary object, which must be a DiagnosticsStore or the cast
        // throws ClassCastException.
        return ((DiagnosticsStore) this.callback.primary)
                .onActionItemClicked(this, item);
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new MenuInflater(
                this.contextView.getContext());
    }

    @Override
    public final void onDestroy(ChoiceSet choices) {
        // The menu is prepared again through the callback before the overflow is shown; with no
        // presenter on the context view, only the preparation happens.
        invalidate();
        ActionBarContextView actionbarcontextview = this.contextView;
        Menu2 actionmenupresenter = actionbarcontextview.actionMenuPresenter;
        if (actionmenupresenter != null) {
            actionmenupresenter.showOverflow();
        }
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.titleOptional;
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(int i) {
        setSubtitle(this.context.getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charsequence) {
        this.contextView.setSubtitle(charsequence);
    }

    @Override
    public final void setTitle(int i) {
        setTitle(this.context.getString(i));
    }

    @Override
    public final void setTitle(CharSequence charsequence) {
        this.contextView.setTitle(charsequence);
    }

    @Override
    public final void setTitleOptional(boolean flag) {
        // The flag is stored both in the inherited field and on the view, but isTitleOptional
        // reads the view's copy.
        this.titleOptional = flag;
        this.contextView.setTitleOptional(flag);
    }
}
