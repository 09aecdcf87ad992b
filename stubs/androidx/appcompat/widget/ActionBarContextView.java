package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.Menu2;

/** Stand-in for AppCompat's ActionBarContextView (the action-mode bar): only the members the tree's copies call. */
public class ActionBarContextView extends LinearLayout {
    /** The bar's action menu presenter. */
    public Menu2 actionMenuPresenter;
    /** The running visibility animation, or null. */
    public Object visibilityAnim;
    /** Whether the title may be left out. */
    public boolean titleOptional;
    private CharSequence title;
    private CharSequence subtitle;
    private View customView;

    public ActionBarContextView(Context context) {
        super(context);
    }

    /** Makes the bar visible (the start of its visibility animation). */
    public static void makeVisible(ActionBarContextView bar) {
        bar.setVisibility(VISIBLE);
    }

    /** Gives the bar its final visibility (the end of its visibility animation). */
    public static void applyFinalVisibility(ActionBarContextView bar, int visibility) {
        bar.setVisibility(visibility);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    /** Replaces the custom view; null only removes the old one. */
    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        if (view != null) {
            addView(view);
        }
    }
}
