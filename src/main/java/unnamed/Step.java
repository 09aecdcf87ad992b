package unnamed;

/** One step of the aligner's path: raw tokens [startA, endA) against cleaned tokens [startB, endB). */
public final class Step {
    public final StepKind kind;
    public final int startA;
    public final int endA;
    public final int startB;
    public final int endB;

    public Step(StepKind kind, int startA, int endA, int startB, int endB) {
        this.kind = kind;
        this.startA = startA;
        this.endA = endA;
        this.startB = startB;
        this.endB = endB;
    }
}
