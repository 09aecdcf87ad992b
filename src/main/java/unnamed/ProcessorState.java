package unnamed;

/**
 * Where the emoji matcher stands in the trie: mode 1 walks from the root, mode 2 is inside a
 * match; depth counts the code points matched and flushNode is the node of a finished match.
 */
public final class ProcessorState {
    public int mode;
    public TrieNode root;
    public TrieNode current;
    public TrieNode flushNode;
    public int depth;
    public int lastCodepoint;

    public void reset() {
        mode = 1;
        current = root;
        depth = 0;
    }

    /** A single code point counts as emoji only when followed by the emoji presentation selector. */
    public boolean isEmojiStyle() {
        return lastCodepoint == 0xFE0F;
    }
}
