package androidx.core.content;

import android.content.Context;

/** Stand-in for AndroidX's ContextCompat, with the one helper the app calls: a permission check on the platform's own Context. */
public final class ContextCompat {
    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
