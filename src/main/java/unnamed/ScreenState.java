package unnamed;

import android.os.Handler;
import android.view.View;

/** Where a screen's delayed work is posted: the main-thread handler and the view of its hide runnables. */
public final class ScreenState {
    public Handler handler;
    public View view;
}
