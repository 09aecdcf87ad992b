package unnamed;

import android.content.Context;
import android.util.TypedValue;

import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupportKt;

/** Number clamping (kotlin.ranges coerceIn) and the theme attribute lookup of Material. */
public final class MathUtils {
    private MathUtils() {
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** The theme's value of the attribute, or null when the theme doesn't set it. */
    public static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    public static CompletableDeferred createJob() {
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }

    public static Object unwrap(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
