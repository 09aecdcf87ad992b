package unnamed;

import java.util.HashMap;

/** A keyed repository of values; root is the top node when it holds the emoji trie. */
public final class Repository extends HashMap {
    public Object root;
}
