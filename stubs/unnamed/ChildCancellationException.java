package unnamed;

import java.util.concurrent.CancellationException;

/** Stand-in for kotlinx-coroutines' ChildCancelledException: the cancellation a flow sends its previous child. */
public final class ChildCancellationException extends CancellationException {
    public ChildCancellationException(String message) {
        super(message);
    }
}
