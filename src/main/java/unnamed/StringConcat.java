package unnamed;

/** String concatenation (Kotlin's String.plus) under its short name. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String plus(String first, String second) {
        return first + second;
    }
}
