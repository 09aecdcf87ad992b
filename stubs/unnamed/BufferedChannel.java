package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Stand-in for kotlinx-coroutines' BufferedChannel: its counters, segment and status word, and the cell operations the tree's receiver calls. */
public abstract class BufferedChannel {
    public static final AtomicReferenceFieldUpdater<BufferedChannel, Segment> sendSegment =
            AtomicReferenceFieldUpdater.newUpdater(BufferedChannel.class, Segment.class, "sendSegment$volatile");
    public static final AtomicLongFieldUpdater<BufferedChannel> receiversCounter =
            AtomicLongFieldUpdater.newUpdater(BufferedChannel.class, "receivers$volatile");
    public static final long statusOffset = Unsafe2.offset(BufferedChannel.class, "sendersAndCloseStatus$volatile");

    private volatile Segment sendSegment$volatile;
    private volatile long receivers$volatile;
    private volatile long sendersAndCloseStatus$volatile;

    public abstract boolean isClosedForReceive(long status, boolean checkBuffer);

    public abstract Throwable getCloseCause();

    public abstract long getSendersCounter();

    /** The segment with the given id, searching on from start, or null when it cannot be reached. */
    public abstract Segment findSegmentReceive(long id, Segment start);

    /** Takes the element of a cell, or returns one of the ChannelConstants markers. */
    public abstract Object updateCellReceive(Segment segment, int index, long counter, Object waiter);
}
