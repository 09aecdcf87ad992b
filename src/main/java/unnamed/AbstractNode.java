/*
 * Gives a coroutine-context element single-element behavior: it is found, folded and removed under
 * the key in its public key field, which must be set before use, since getKey returns it as is.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class AbstractNode implements CoroutineContext.Element {
    public CoroutineContext.Key key;

    @Override
    public final CoroutineContext.Key getKey() {
        return key;
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        // Dereferencing the argument makes a null key fail at once with NullPointerException; a
        // key that doesn't match yields null.
        key.getClass();
        if (Checks.areEqual(getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        key.getClass();
        if (Checks.areEqual(getKey(), key)) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }
}
