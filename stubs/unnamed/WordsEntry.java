package unnamed;

/** Stand-in for Kotlin's MapBuilder.EntryRef: the map, index and version an entry iterator records. */
public class WordsEntry {
    public MapBuilder table;
    public int index;
    public int version;
}
