package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A Kotlin function reference (FunctionReferenceImpl); the subclass's invoke calls the method.
 */
public class TaskBase extends FunctionReferenceImpl {
    public TaskBase(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    public TaskBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
