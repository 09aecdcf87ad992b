/*
 * Static helpers that forward to the Intent extra getters taking a Class argument, which exist
 * only from Android 13 (API 33), so older devices must not reach them; each returns whatever the
 * Intent returns for that key.
 */
package unnamed;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class IntentExtras {
    public static <T extends Serializable> T getSerializableExtra(Intent intent, String str, Class<T> ofType) {
        return intent.getSerializableExtra(str, ofType);
    }

    public static <T> T getParcelableExtra(Intent intent, String str, Class<T> ofType) {
        return intent.getParcelableExtra(str, ofType);
    }

    public static <T> T[] getParcelableArrayExtra(Intent intent, String str, Class<T> ofType) {
        return intent.getParcelableArrayExtra(str, ofType);
    }

    public static <T> ArrayList<T> getParcelableArrayListExtra(Intent intent, String str, Class<? extends T> ofType) {
        return intent.getParcelableArrayListExtra(str, ofType);
    }
}
