/*
 * Reads the platform's emoji consistency set by reflection, so the code also runs where
 * android.text.EmojiConsistency is absent. Any thrown error, a null result, or a single element
 * that is not an int[] yields the empty set instead.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public abstract class EmojiConsistencyLoader {

    public static Set<int[]> loadConsistencySet() {
        try {
            Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", null).invoke(null, null);
            if (result == null) {
                return Collections.EMPTY_SET;
            }
            Set<?> set = (Set<?>) result;
            for (Object obj : set) {
                if (!(obj instanceof int[])) {
                    return Collections.EMPTY_SET;
                }
            }
            return (Set<int[]>) set;
        } catch (Throwable tr) {
            return Collections.EMPTY_SET;
        }
    }
}
