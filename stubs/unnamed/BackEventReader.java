package unnamed;

import android.window.BackEvent;

/** Stand-in for AndroidX's BackEventCompat.Api34Impl: reads the platform BackEvent. */
public final class BackEventReader {
    public static final BackEventReader INSTANCE = new BackEventReader();

    public float touchX(BackEvent event) {
        return event.getTouchX();
    }

    public float touchY(BackEvent event) {
        return event.getTouchY();
    }

    public float progress(BackEvent event) {
        return event.getProgress();
    }

    public int swipeEdge(BackEvent event) {
        return event.getSwipeEdge();
    }
}
