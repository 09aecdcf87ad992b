package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends IoDispatcher2 implements Closeable, AutoCloseable {
    static {
        // Reads the companion so IoDispatcher2 is initialised whenever this class loads.
        IoDispatcher2.companion.getClass();
    }
}
