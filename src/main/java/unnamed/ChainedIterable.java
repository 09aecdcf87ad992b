/*
 * Iterable whose behaviour is chosen by kind at construction, with source set beforehand. With
 * kind 0, source is a function that is called on every iterator() request, so each iteration gets
 * a fresh iterator wrapped in an EnumIterator. Any other kind delegates to a ListSource.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

public final class ChainedIterable implements Iterable {

    public Object source;

    public final byte kind;

    public ChainedIterable(byte b) {
        kind = b;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0: {
                Iterator iterator = (Iterator) ((kotlin.jvm.functions.Function0) source).invoke();
                iterator.getClass();
                EnumIterator wrapper = new EnumIterator((byte) 2);
                wrapper.delegate = iterator;
                VarHandle.storeStoreFence();
                return wrapper;
            }
            default:
                return ((ListSource) source).iterator();
        }
    }
}
