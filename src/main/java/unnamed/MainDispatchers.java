package unnamed;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;

public abstract class MainDispatchers {

    public static final Delay main;

    static {
        // A SecurityException while reading the property is ignored and treated as unset, so the
        // code falls back to DefaultExecutor.INSTANCE.
        String systemProp = null;
        try {
            systemProp =
                    System.getProperty(
                            "kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }

        Delay mainDispatcherBase;
        // Only "true", in any case, selects MainDispatcherLoader.dispatcher. A null one also falls
        // back to DefaultExecutor.INSTANCE.
        if (systemProp == null || !Boolean.parseBoolean(systemProp)) {
            mainDispatcherBase = DefaultExecutor.INSTANCE;
        } else {
            MainCoroutineDispatcher mainDispatcherLoader = MainDispatcherLoader.dispatcher;
            mainDispatcherBase = mainDispatcherLoader;
            MainCoroutineDispatcher innerDispatcher = mainDispatcherLoader.immediate;
            if (mainDispatcherBase == null) {
                mainDispatcherBase = DefaultExecutor.INSTANCE;
            }
        }
        main = mainDispatcherBase;
    }
}
