package unnamed;

/** A state of the dictation session, shown by the bubble and the pill. */
public interface DictationState {
}
