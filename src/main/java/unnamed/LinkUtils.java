package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Joins two coroutine contexts.
 */
public final class LinkUtils {

    public static CoroutineContext plusContext(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }
}
