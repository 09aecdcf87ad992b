package unnamed;

/** One launcher app on the exceptions screen: its package name (word) and label (text). */
public final class ItemEntry {
    public String word;
    public String text;
}
