/*
 * Mutable holder of a WordDictionary, a start and end index, and text.
 */
package unnamed;

public final class Snapshot implements Snapshotable {
    public WordDictionary store;
    public int startIndex;
    public int endIndex;
    public String text;
}
