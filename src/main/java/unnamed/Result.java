package unnamed;

/** The outcome of adding one of my words: Success with the new state, or Refused with the reason. */
public interface Result {
}
