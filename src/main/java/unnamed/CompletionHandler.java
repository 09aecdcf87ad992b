/*
 * Adapts a function reference to Function1: invoke casts its argument to File and calls the static
 * ModelStore.statFile, without using the bound receiver.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The function reference ModelStore::stat (kind 5), passed where a (File) -> OnDiskInfo? is
 * expected.
 */
public final class CompletionHandler extends FunctionReferenceImpl implements Function1 {
    public final byte kind;

    public CompletionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object file) {
        // An argument that is not a File throws ClassCastException.
        return ModelStore.statFile((File) file);
    }
}
