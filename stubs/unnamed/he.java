package unnamed;

/** Stand-in for kotlinx-coroutines' DefaultExecutor under its minified name: the shared instance k. */
public final class he implements we {
    public static final he k = new he();
}
