package unnamed;

import kotlin.jvm.functions.Function1;

/** One-argument lambdas that ignore their argument and return a constant. Kind 6: true. */
public final class ConstantLambda implements Function1 {
    public final byte kind;

    public ConstantLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ignored) {
        switch (kind) {
            case 6:
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("ConstantLambda kind " + kind);
        }
    }
}
