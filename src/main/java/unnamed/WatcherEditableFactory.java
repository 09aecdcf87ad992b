package unnamed;

import android.text.Editable;

/**
 * The editable factory that the emoji EditText helper (PrefsStore kind 3) gives its EditText: one
 * shared instance, made under LOCK; watcherClass is DynamicLayout's ChangeWatcher when it loads.
 */
public final class WatcherEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile WatcherEditableFactory instance;
    public static Class watcherClass;
}
