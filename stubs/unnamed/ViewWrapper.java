package unnamed;

import android.view.View;

/** Stand-in for the holder of the view ScaleAlphaUpdater redraws the parent of. */
public final class ViewWrapper {
    public View view;
}
