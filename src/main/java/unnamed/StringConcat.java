package unnamed;

/** String concatenation (Kotlin's String.plus). */
public final class StringConcat {
    private StringConcat() {
    }

    public static String plus(String first, String second) {
        return first + second;
    }
}
