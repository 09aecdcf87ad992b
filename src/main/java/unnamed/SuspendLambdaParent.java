package unnamed;

import kotlin.jvm.internal.AdaptedFunctionReference;

/**
 * A Kotlin adapted function reference (AdaptedFunctionReference); service is its receiver.
 */
public class SuspendLambdaParent extends AdaptedFunctionReference {
    public final Object service;

    public SuspendLambdaParent(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
        this.service = receiver;
    }
}
