package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Stand-in for the coroutine helpers the tree's channel copy calls: intercept, cancellable waiter. */
public final class CoroutineUtils {
    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /**
     * getOrCreateCancellableContinuation for the tree's Waiter. The tree holds no concrete Waiter
     * (CommonUtils.tryResume returns the library's own), so none can be made here.
     */
    public static Waiter cancellable(Continuation continuation) {
        throw new UnsupportedOperationException("no concrete Waiter in the tree");
    }
}
