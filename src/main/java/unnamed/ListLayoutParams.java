package unnamed;

import android.widget.LinearLayout;

/** Layout params of a list row (RecyclerView.LayoutParams' place); rows sit in a LinearLayout. */
public final class ListLayoutParams extends LinearLayout.LayoutParams {
    public ListLayoutParams(int width, int height) {
        super(width, height);
    }
}
