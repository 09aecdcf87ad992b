package unnamed;

import android.graphics.Rect;
import android.widget.LinearLayout;

/** Layout params of a list row (RecyclerView.LayoutParams' place); rows sit in a LinearLayout. */
public final class ListLayoutParams extends LinearLayout.LayoutParams {
    /** The space item decorations add around the row. */
    public final Rect decorInsets = new Rect();

    public ListLayoutParams(int width, int height) {
        super(width, height);
    }
}
