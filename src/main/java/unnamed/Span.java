package unnamed;

/**
 * A stretch of the aligner's path: raw tokens [startA, endA) against cleaned tokens [startB, endB),
 * its step kind (null for a run of deletions and insertions), and whether the raw words stay.
 */
public final class Span {
    public final StepKind kind;
    public final int startA;
    public final int endA;
    public final int startB;
    public final int endB;
    public boolean keepOriginal;

    public Span(StepKind kind, int startA, int endA, int startB, int endB) {
        this.kind = kind;
        this.startA = startA;
        this.endA = endA;
        this.startB = startB;
        this.endB = endB;
    }
}
