package unnamed;

/**
 * Kotlin's two-argument function whose body is named call; invoke hands on to it.
 */
public interface DelegatingFunction2 extends kotlin.jvm.functions.Function2 {
    Object call(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return call(first, second);
    }
}
