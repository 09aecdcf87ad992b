package unnamed;

/** An int progression built from first, last and step (Kotlin's IntRange/progression constructor). */
public final class ClosedIntRange extends Progression {
    public ClosedIntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
