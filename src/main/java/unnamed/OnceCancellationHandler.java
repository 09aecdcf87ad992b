/*
 * Handler that runs a one-argument function on the first reported exception and ignores every
 * later one. An int field flipped from 0 to 1 by a compare-and-swap through the field offset
 * computed once when the class loads makes the call happen at most once.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class OnceCancellationHandler extends JobSupport {
    public Function1 handler;

    /**
     * Memory offset of the invoked flag, used for the compare-and-swap in handleException.
     */
    public static final long INVOKED_OFFSET;

    /**
     * 0 until the handler has been run, then 1 for good.
     */
    private volatile int _invoked$volatile;

    @Override
    public boolean shouldHandleException() {
        return true;
    }

    @Override
    public void handleException(final Throwable cause) {
        // Only the caller whose swap from 0 to 1 succeeds invokes the handler, so two threads
        // racing here still produce a single call.
        if (Unsafe2.UNSAFE.compareAndSwapInt(this, OnceCancellationHandler.INVOKED_OFFSET, 0, 1)) {
            this.handler.invoke(cause);
        }
    }

    static {
        try {
            INVOKED_OFFSET = Unsafe2.UNSAFE.objectFieldOffset(OnceCancellationHandler.class.getDeclaredField("_invoked$volatile"));
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
