package unnamed;

import android.content.Context;
import android.util.TypedValue;

import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupportKt;

/** Number clamping (kotlin.ranges coerceIn) and the theme attribute lookup of Material. */
public final class MathUtils {
    /** kotlinx-coroutines' EMPTY_ACTIVE: the state of an active job with no handlers. */
    public static final EmptyState EMPTY_ACTIVE = new EmptyState(true);
    private MathUtils() {
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int coerceIn(int value, ClosedRange<Integer> range) {
        return RangesKt.coerceIn(value, range);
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

    /** The int range {@code from until to} (Kotlin's until) as the tree's IndexRange. */
    public static IndexRange until(int from, int to) {
        IntRange range = RangesKt.until(from, to);
        return new IndexRange(range.getFirst(), range.getLast());
    }

    /** A lazy value whose initializer runs on the first read (the tree's LazyValue). */
    public static LazyValue lazy(ValueSupplier initializer) {
        LazyValue value = new LazyValue();
        value.initializer = initializer;
        value.value = kotlin.UNINITIALIZED_VALUE.INSTANCE;
        return value;
    }

    public static Object unwrap(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
