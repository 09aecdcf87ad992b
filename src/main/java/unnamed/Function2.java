package unnamed;

/**
 * Kotlin's two-argument function (raw, so that it also fits beside the function references).
 */
public interface Function2 extends kotlin.jvm.functions.Function2 {
}
