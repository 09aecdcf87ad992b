/*
 * An immutable chain of coroutine context elements. Each node holds one element plus a left
 * context, and the leftmost left is a plain Element. get searches from the newest element
 * leftwards, while fold visits the oldest element first. minusKey rebuilds only what changes, and
 * equals compares element counts and then looks up each element by key.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CombinedContext implements CoroutineContext, Serializable {
    public final CoroutineContext left;
    public final CoroutineContext.Element element;

    public CombinedContext(CoroutineContext.Element element, CoroutineContext left) {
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
        // Walks left while the left is another node. A chain of two nodes therefore gives a size
        // of 3.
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

        // Since the counts must match, checking that every element here appears in the other
        // context is enough.
        if (otherSize != size) {
            return false;
        }

        // Every element of this context must be present in the other one.
        node = this;
        while (true) {
            CoroutineContext.Element current = node.element;
            if (!Checks.areEqual(otherContext.get(current.getKey()), current)) {
                return false;
            }
            CoroutineContext next = node.left;
            if (!(next instanceof CombinedContext)) {
                // Once the left is no longer a node, it is the leftmost element and the last one
                // to check.
                CoroutineContext.Element last = (CoroutineContext.Element) next;
                return Checks.areEqual(otherContext.get(last.getKey()), last);
            }
            node = (CombinedContext) next;
        }
    }

    @Override
    public final int hashCode() {
        // The result is the sum of all element hashes, so it does not depend on order, which
        // matches the key-based equals.
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        // Folds the left side first and then this element. For a node B whose left is A, the
        // result is operation(operation(initial, A), B).
        return operation.invoke(this.left.fold(initial, operation), this.element);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // Adding the empty context returns this unchanged. Otherwise each element of context is
        // folded into this using ContextLambda kind 2.
        return context == EmptyCoroutineContext.INSTANCE ? (CoroutineContext) this : (CoroutineContext) context.fold(this, new ContextLambda((byte) 2));
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        CombinedContext node = this;

        while (true) {
            // An element's get returns it only when its key matches, otherwise null.
            CoroutineContext.Element found = node.element.get(key);
            if (found != null) {
                return found;
            }

            CoroutineContext next = node.left;
            if (!(next instanceof CombinedContext)) {
                // Reaching the leftmost element, its own get gives the match or null.
                return next.get(key);
            }

            node = (CombinedContext) next;
        }
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        CoroutineContext.Element current = this.element;
        CoroutineContext.Element found = current.get(key);
        CoroutineContext rest = this.left;
        if (found != null) {
            // The key sits at this node, so dropping it leaves just the left side.
            return rest;
        } else {
            rest = rest.minusKey(key);
            // If nothing was removed on the left, this is reused. If the left became empty,
            // current alone remains. Otherwise a new node joins current to the reduced left.
            return rest == this.left ? (CoroutineContext) this : (rest == EmptyCoroutineContext.INSTANCE ? (CoroutineContext) current : (CoroutineContext) (new CombinedContext(current, rest)));
        }
    }

    @Override
    public final String toString() {
        // The fold result is wrapped in brackets, using ContextLambda kind 1.
        return "[" + (String) this.fold("", new ContextLambda((byte) 1)) + "]";
    }
}
