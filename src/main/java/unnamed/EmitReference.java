/*
 * Function reference object that exposes Request.emit as a three-argument function, so it can be
 * passed where a Function3 is expected; the shared INSTANCE avoids allocating one per use.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class EmitReference extends TaskBase implements Function3 {
    public static final EmitReference INSTANCE = new EmitReference(3, Request.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object collector, Object value, Object continuation) {
        // Throws ClassCastException unless the first argument is a Request.
        return ((Request) collector).emit(value, (kotlin.coroutines.Continuation) continuation);
    }
}
