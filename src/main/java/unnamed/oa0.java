package unnamed;

/** String concatenation (Kotlin's String.plus) under its short name. */
public final class oa0 {
    private oa0() {
    }

    public static String e(String first, String second) {
        return first + second;
    }
}
