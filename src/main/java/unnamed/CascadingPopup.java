package unnamed;

import android.os.Handler;
import java.util.List;

/** A cascading menu popup (AppCompat's CascadingMenuPopup): the popups showing and its handler. */
public final class CascadingPopup {
    public Handler handler;
    public List<PopupInfo> showingPopups;
    public boolean animateWindows;
}
