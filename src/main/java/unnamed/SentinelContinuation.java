/*
 * Provides two shared Continuation singletons that differ by kind. ALREADY_COMPLETE throws
 * IllegalStateException from getContext and resumeWith, and its toString returns the same message.
 * EMPTY reports the empty coroutine context and ignores any result it receives.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SentinelContinuation implements Continuation {

    public static final SentinelContinuation ALREADY_COMPLETE =
            new SentinelContinuation((byte) 0);
    public static final SentinelContinuation EMPTY = new SentinelContinuation((byte) 1);

    public final byte kind;

    public SentinelContinuation(byte kind) {
        this.kind = kind;
    }

    private final void discard(Object discardable) {}

    @Override
    public final CoroutineContext getContext() {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException(
                        "This continuation is already complete");
            default:
                return EmptyCoroutineContext.INSTANCE;
        }
    }

    @Override
    public final void resumeWith(Object result) {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException(
                        "This continuation is already complete");
            default:
                // Results passed to EMPTY are dropped, failures included, and nothing is thrown.
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }
}
