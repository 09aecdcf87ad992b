package unnamed;

/** An int progression built from first, last and step (Kotlin's IntRange/progression constructor). */
public final class es extends Progression {
    public es(int first, int last, int step) {
        super(first, last, step);
    }
}
