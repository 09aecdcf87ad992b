package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.jvm.functions.Function1;

/**
 * Depth-first walk over an accessibility subtree, at most maxDepth levels below the root.
 * visit decides which nodes are offered to onNode, descend which nodes' children are walked;
 * the walk stops as soon as onNode returns false.
 */
public final class TreeWalker {
    public final int maxDepth;

    public TreeWalker(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    public void walk(AccessibilityNodeInfo root, Function1 visit, Function1 descend, Function1 onNode) {
        walk(root, 0, visit, descend, onNode);
    }

    private boolean walk(AccessibilityNodeInfo node, int depth, Function1 visit, Function1 descend, Function1 onNode) {
        if (Boolean.TRUE.equals(visit.invoke(node)) && !Boolean.TRUE.equals(onNode.invoke(node))) return false;
        if (depth >= maxDepth || !Boolean.TRUE.equals(descend.invoke(node))) return true;
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null && !walk(child, depth + 1, visit, descend, onNode)) return false;
        }
        return true;
    }
}
