package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/**
 * Pair builders (Kotlin's {@code a to b}, as the tree's Pair and ValuePair) and the edge-to-edge
 * insets helper of the screens.
 */
public final class MatchUtils {
    private MatchUtils() {
    }

    public static Pair newPair(Object first, Object second) {
        return new Pair(first, second);
    }

    public static ValuePair pairOf(Object first, Object second) {
        return new ValuePair(first, second);
    }

    /**
     * Pads the view by the system bars and display cutout on every side (on top of its own padding),
     * so content drawn edge to edge stays clear of them.
     */
    public static void applyWindowInsets(View view) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        view.requestApplyInsets();
    }
}
