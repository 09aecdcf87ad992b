package unnamed;

/**
 * A pair under its short name: the first value in {@code b}, the second in {@code c} (as in the
 * language option lists and the aligner's number entries).
 */
public final class w10 {
    public final Object b;
    public final Object c;

    public w10(Object b, Object c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public String toString() {
        return "(" + b + ", " + c + ")";
    }
}
