package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings file ("diktant", the one PrefsStore reads and writes). */
public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("diktant", Context.MODE_PRIVATE);
    }
}
