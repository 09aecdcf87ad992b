package unnamed;

/** Stand-in for kotlinx-coroutines' MainDispatcherLoader under its minified name: the loaded dispatcher a, null until set. */
public final class tv {
    public static MainCoroutineDispatcher a;
}
