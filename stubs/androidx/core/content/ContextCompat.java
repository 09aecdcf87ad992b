package androidx.core.content;

import android.content.Context;

/** The one ContextCompat helper the app calls: a permission check on the platform's own Context. */
public final class ContextCompat {
    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
