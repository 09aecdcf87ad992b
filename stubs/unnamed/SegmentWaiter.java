package unnamed;

/** Stand-in for kotlinx-coroutines' Waiter: told the segment cell it waits in, so cancelling can clean that cell. */
public interface SegmentWaiter {
    void cleanupSegment(Segment segment, int index);
}
