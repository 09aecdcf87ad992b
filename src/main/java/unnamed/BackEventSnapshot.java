/*
 * Copies the touch position, progress and swipe edge of a platform BackEvent into final fields at
 * construction, reading each through BackEventReader, so the snapshot stays fixed after the event
 * itself is gone; toString prints the four values under a BackEventCompat label.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventSnapshot {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventSnapshot(BackEvent backEvent) {
        BackEventReader reader = BackEventReader.INSTANCE;
        float touchX = reader.touchX(backEvent);
        float touchY = reader.touchY(backEvent);
        float progress = reader.progress(backEvent);
        int swipeEdge = reader.swipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + Float.valueOf(this.touchX) + ", touchY=" + Float.valueOf(this.touchY) + ", progress=" + Float.valueOf(this.progress) + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
