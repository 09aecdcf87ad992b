package unnamed;

/** Stand-in for kotlinx-coroutines' MainDispatcherLoader as MainDispatchers reads it: the loaded dispatcher, null until set. */
public final class MainDispatcherLoader {
    public static MainCoroutineDispatcher dispatcher;
}
