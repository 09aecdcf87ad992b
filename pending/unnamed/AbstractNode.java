package unnamed;

/**
 * A single element acting as its own context. get returns it only for its own key, and removing
 * that key yields the empty context. Null keys throw.
 */
public abstract class AbstractNode implements ContextElement {
    public ContextKey key;

    @Override
    public final ContextKey getKey() {
        return key;
    }

    @Override
    public final Object fold(Object obj, FoldOperation operation) {
        return operation.apply(obj, this);
    }

    @Override
    public final CompositeContext plus(CompositeContext context) {
        return BaseInputFilter.plusContext(this, context);
    }

    @Override
    public ContextElement get(ContextKey key) {
        key.getClass();
        if (Checks.areEqual(getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public CompositeContext minusKey(ContextKey key) {
        key.getClass();
        if (Checks.areEqual(getKey(), key)) {
            return EmptyContext.INSTANCE;
        }
        return this;
    }
}
