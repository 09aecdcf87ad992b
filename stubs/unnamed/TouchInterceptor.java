package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for ListPopupWindow's touch interceptor (AppCompat): it leaves every touch to the popup. */
public class TouchInterceptor implements View.OnTouchListener {
    public ListPopup owner;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
