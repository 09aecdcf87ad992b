package unnamed;

/** Stand-in for kotlinx-coroutines' LockFreeLinkedListNode: the next link, its cached removed marker and their Unsafe offsets. */
public class LinkedNode {
    public static final long NEXT_OFFSET = Unsafe2.offset(LinkedNode.class, "next");
    public static final long REMOVED_REF_OFFSET = Unsafe2.offset(LinkedNode.class, "removedRef");

    public volatile Object next = this;
    public volatile RemovedNode removedRef;

    public final Object getNext() {
        return next;
    }

    /** Repairs back links after an unlink; this stand-in keeps no back links, so there is nothing to repair. */
    public void fixPrevious() {
    }
}
