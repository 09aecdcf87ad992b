package unnamed;

/** The base of the tree's value suppliers (what kotlin.Function is to Kotlin's Function0). */
public interface BaseValue {
}
