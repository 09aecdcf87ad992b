package unnamed;

import java.io.Serializable;

public final class CombinedContext implements Continuation3, Serializable {
    public final Continuation3 left;
    public final ContextElement element;

    public CombinedContext(ContextElement element, Continuation3 left) {
        this.left = left;
        this.element = element;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CombinedContext)) {
            return false;
        }
        CombinedContext otherContext = (CombinedContext) other;

        // Sizes start at 2 because the innermost node holds two elements.
        int otherSize = 2;
        CombinedContext node = otherContext;
        while (node.left instanceof CombinedContext) {
            node = (CombinedContext) node.left;
            otherSize++;
        }

        int size = 2;
        node = this;
        while (node.left instanceof CombinedContext) {
            node = (CombinedContext) node.left;
            size++;
        }

        if (otherSize != size) {
            return false;
        }

        // Every element of this context must be present in the other one.
        node = this;
        while (true) {
            ContextElement current = node.element;
            if (!Checks.areEqual(otherContext.get(current.getKey()), current)) {
                return false;
            }
            Continuation3 next = node.left;
            if (!(next instanceof CombinedContext)) {
                ContextElement last = (ContextElement) next;
                return Checks.areEqual(otherContext.get(last.getKey()), last);
            }
            node = (CombinedContext) next;
        }
    }

    @Override
    public final int hashCode() {
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(this.left.fold(initial, operation), this.element);
    }

    @Override
    public final Continuation3 plus(Continuation3 context) {
        return context == EmptyContext.INSTANCE ? (Continuation3) this : (Continuation3) context.fold(this, new ContextLambda((byte) 2));
    }

    @Override
    public final ContextElement get(ContextKey key) {
        CombinedContext node = this;

        while (true) {
            ContextElement found = node.element.get(key);
            if (found != null) {
                return found;
            }

            Continuation3 next = node.left;
            if (!(next instanceof CombinedContext)) {
                return next.get(key);
            }

            node = (CombinedContext) next;
        }
    }

    @Override
    public final Continuation3 minusKey(ContextKey key) {
        ContextElement current = this.element;
        ContextElement found = current.get(key);
        Continuation3 rest = this.left;
        if (found != null) {
            return rest;
        } else {
            rest = rest.minusKey(key);
            return rest == this.left ? (Continuation3) this : (rest == EmptyContext.INSTANCE ? (Continuation3) current : (Continuation3) (new CombinedContext(current, rest)));
        }
    }

    @Override
    public final String toString() {
        return "[" + (String) this.fold("", new ContextLambda((byte) 1)) + "]";
    }
}
