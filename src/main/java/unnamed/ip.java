package unnamed;

/**
 * Kotlin's two-argument function whose body is named f; invoke hands on to it.
 */
public interface ip extends kotlin.jvm.functions.Function2 {
    Object f(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return f(first, second);
    }
}
