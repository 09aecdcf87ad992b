package unnamed;

/**
 * Kotlin's two-argument function (raw, so that it also fits beside the function references).
 */
public interface BinaryFunction extends kotlin.jvm.functions.Function2 {
}
