package unnamed;

/**
 * One step of the text pipeline: takes the text and gives it back rewritten, with how many
 * changes the step made.
 */
public interface TextNormalizer {
    StepResult normalize(String text);
}
