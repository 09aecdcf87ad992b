/*
 * Two shared coroutine dispatchers fetched once at class load: io for blocking I/O,
 * defaultDispatcher for CPU-bound work.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Dispatcher holder: io is Dispatchers.IO, defaultDispatcher Dispatchers.Default.
 */
public final class DispatcherHolder {
    public static final CoroutineDispatcher io = Dispatchers.getIO();
    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
}
