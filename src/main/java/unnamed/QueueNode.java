/*
 * Queue node with a volatile owner thread and next link. EMPTY uses the int constructor, so it has
 * no recorded owner.
 */
package unnamed;

public final class QueueNode {

    public static final QueueNode EMPTY = new QueueNode(0);

    public volatile Thread owner;
    public volatile QueueNode next;

    public QueueNode() {
        BaseWidget.utils.setOwnerThread(this, Thread.currentThread());
    }

    // Does not register the current thread.
    public QueueNode(int dummy) {
    }
}
