/*
 * Contract for looking up a set of words and joining word lists into text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public interface WordStore {

    Set getWords();

    boolean isKnown(String word);

    boolean isPending(String word);

    String join(ArrayList words);
}
