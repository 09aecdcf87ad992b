package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Dispatcher holder: ioContext is Dispatchers.IO.
 */
public final class Defaults {
    public static final CoroutineDispatcher ioContext = Dispatchers.getIO();
}
