/*
 * A plain ProgressBar built with the platform's horizontal style, so it draws a determinate bar.
 */
package unnamed;

import android.content.Context;
import android.widget.ProgressBar;

/** A horizontal progress bar (the tree's LinearProgressIndicator). */
public class ProgressBarView extends ProgressBar {
    public ProgressBarView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * With animate true, the bar moves smoothly to the new value.
     */
    public final void setProgressAnimated(int progress, boolean animate) {
        setProgress(progress, animate);
    }
}
