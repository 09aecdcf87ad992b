package unnamed;

import android.content.Context;
import java.util.Objects;

/** Stand-in for the context check AppCompat's widgets run when built: the context must be there. */
public final class ContextGuard {
    private ContextGuard() {
    }

    public static void check(Context context) {
        Objects.requireNonNull(context, "context");
    }
}
