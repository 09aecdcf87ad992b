package unnamed;

public abstract class MainDispatchers {

    public static final we main;

    static {
        // A SecurityException while reading the property is ignored and treated as unset, so the
        // code falls back to he.k.
        String systemProp = null;
        try {
            systemProp =
                    System.getProperty(
                            "kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }

        we mainDispatcherBase;
        // Only "true", in any case, selects MainDispatcherLoader.dispatcher. A null MainDispatcherLoader.dispatcher also falls back to he.k.
        if (systemProp == null || !Boolean.parseBoolean(systemProp)) {
            mainDispatcherBase = he.k;
        } else {
            MainCoroutineDispatcher mainDispatcherLoader = MainDispatcherLoader.dispatcher;
            mainDispatcherBase = mainDispatcherLoader;
            MainCoroutineDispatcher innerDispatcher = mainDispatcherLoader.immediate;
            if (mainDispatcherBase == null) {
                mainDispatcherBase = he.k;
            }
        }
        main = mainDispatcherBase;
    }
}
