/*
 * Walks a chain of TreeEntry nodes forward through right links, starting from the sentinel's first
 * node. As a change handler it keeps the walk valid when told about the node it currently stands
 * on.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends ChangeHandler implements Iterator {
    public TreeEntry current;
    public boolean pendingHead;
    public SentinelNode sentinel;

    @Override
    public final void handle(TreeEntry node) {
        TreeEntry current = this.current;
        // When notified about the current node, it steps back to that node's left neighbour so
        // next returns whatever follows it then; with no left neighbour it restarts from the
        // sentinel's first node.
        if (node == current) {
            this.pendingHead = (this.current = current.left) == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.pendingHead) {
            if (this.sentinel.first == null) {
                return false;
            }
        } else {
            TreeEntry current = this.current;
            if (current == null || current.right == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object next() {
        if (this.pendingHead) {
            this.pendingHead = false;
            return this.current = this.sentinel.first;
        }

        TreeEntry current = this.current;
        TreeEntry result;
        if (current != null) {
            result = current.right;
        } else {
            result = null;
        }

        this.current = result;
        return result;
    }
}
