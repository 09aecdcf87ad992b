/*
 * Trie node whose children are keyed by ints read from a CodepointEntry. insert walks indexes i
 * through i2 inclusive, creating missing children, and stores the entry on the node for index i2.
 * Inserting the same key path again replaces that value.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray children;
    public CodepointEntry value;

    public TrieNode(int i) {
        this.children = new SparseArray(i);
    }

    public final void insert(CodepointEntry codepointEntry, int i, int i2) {
        TrieNode trieNode;
        int key = codepointEntry.readValue(i);
        SparseArray sparseArray = this.children;
        TrieNode existing = (TrieNode) sparseArray.get(key);
        if (existing == null) {
            trieNode = new TrieNode(1);
            sparseArray.put(codepointEntry.readValue(i), trieNode);
        } else {
            trieNode = existing;
        }
        if (i2 > i) {
            trieNode.insert(codepointEntry, i + 1, i2);
        } else {
            trieNode.value = codepointEntry;
        }
    }
}
