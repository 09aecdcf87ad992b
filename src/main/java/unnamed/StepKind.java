package unnamed;

/** How one step of the aligner's path pairs raw words with cleaned words. */
public enum StepKind {
    MATCH,
    DELETE,
    INSERT,
    CHANGE,
    NUMBER
}
