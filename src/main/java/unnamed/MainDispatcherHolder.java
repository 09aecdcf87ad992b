/*
 * Keeps a single main-thread coroutine dispatcher reference, fetched once when the class loads.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Dispatcher holder: main is Dispatchers.Main.
 */
public final class MainDispatcherHolder {
    public static final MainCoroutineDispatcher main = Dispatchers.getMain();
}
