package unnamed;

import android.content.Context;

/** The app's alert dialog (AppCompat's AlertDialog): a platform AlertDialog made by DialogBuilder. */
public class AppDialog extends android.app.AlertDialog {
    public AppDialog(Context context, int theme) {
        super(context, theme);
    }
}
