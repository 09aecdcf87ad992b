/*
 * Implements the has-next step of receiving from a BufferedChannel: receive decides whether
 * another element is available and keeps it in result, or reports false (or throws the close
 * cause) once the channel is closed for receive. Each attempt claims a slot by incrementing the
 * channel's receivers counter, finds that slot's segment and cell, and asks updateCellReceive for
 * the outcome. When the cell answers WAITING, the caller's continuation is wrapped in a
 * cancellable Waiter and stored in continuation. The waiter is then installed in the cell so it
 * can be resumed later, and cleanupSegment forwards cell cleanup to it.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ChannelReceiver implements SegmentWaiter {

    /**
     * Holds the cancellable waiter only while receive is parking or retrying on its behalf; it is
     * set back to null just before that waiter is resumed or failed.
     */
    public Waiter continuation;

    public BufferedChannel channel;
    /**
     * Holds ChannelConstants.INITIAL, CLOSED, or the element taken by the last successful receive.
     */
    public Object result;

    @Override
    public final void cleanupSegment(Segment segment, int i) {
        Waiter cont = this.continuation;
        if (cont != null) {
            cont.cleanupSegment(segment, i);
        }
    }

    public final Object receive(Continuation continuation) {
        Object result;
        BufferedChannel channel = this.channel;
        Object currentResult = this.result;
        boolean hasResult = false;
        // Any value other than INITIAL or CLOSED is an element already received but not yet taken,
        // so a repeated call answers true without claiming another slot.
        if (currentResult != ChannelConstants.INITIAL && currentResult != ChannelConstants.CLOSED) {
            hasResult = true;
        }
        if (hasResult) {
            return Boolean.TRUE;
        }
        Segment segment = BufferedChannel.sendSegment.get(channel);
        while (true) {
            // The closed check runs first on every pass, so no slot is claimed once the channel is
            // closed for receive.
            if (channel.isClosedForReceive(Unsafe2.UNSAFE.getLongVolatile(channel, BufferedChannel.statusOffset), true)) {
                // CLOSED is stored before either returning false or throwing, so the state records
                // the end in both cases.
                this.result = ChannelConstants.CLOSED;
                Throwable closeCause = channel.getCloseCause();
                if (closeCause != null) {
                    int value = StackTraceHelper.mode;
                    throw sneakyThrow(closeCause);
                }
                return false;
            }
            // getAndIncrement gives each attempt its own slot index, and a retry always claims a
            // fresh index rather than reusing this one.
            long andIncrement = BufferedChannel.receiversCounter.getAndIncrement(channel);
            long segmentSize = ChannelConstants.SEGMENT_SIZE;
            // The slot index splits into a segment id and a cell offset; if SEGMENT_SIZE were 32,
            // index 70 would give segment 2, cell 6.
            long segmentId = andIncrement / segmentSize;
            int i = (int) (andIncrement % segmentSize);
            if (segment.id != segmentId) {
                Segment findSegmentReceive = channel.findSegmentReceive(segmentId, segment);
                // A null lookup makes this slot unusable, so the loop starts over and claims a new
                // index.
                if (findSegmentReceive == null) {
                    continue;
                }
                segment = findSegmentReceive;
            }
            // A null waiter asks for an element without parking; the answer is an element, RETRY,
            // WAITING or SUSPENDED.
            Object updateCellReceive = channel.updateCellReceive(segment, i, andIncrement, null);
            if (updateCellReceive != ChannelConstants.SUSPENDED) {
                if (updateCellReceive != ChannelConstants.RETRY) {
                    if (updateCellReceive == ChannelConstants.WAITING) {
                        // Parking path: the continuation is wrapped so that it can be resumed from
                        // the cell or cancelled.
                        Waiter waiter = CoroutineUtils.cancellable(CoroutineUtils.intercepted(continuation));
                        resumed:
                        try {
                            this.continuation = waiter;
                            // The same cell is tried again, now passing this receiver so that it
                            // can be stored in the cell.
                            result = channel.updateCellReceive(segment, i, andIncrement, this);
                            if (result == ChannelConstants.SUSPENDED) {
                                // SUSPENDED means this receiver now sits in the cell, so cleanup
                                // for that cell is registered on the waiter.
                                cleanupSegment(segment, i);
                            } else {
                                if (result == ChannelConstants.RETRY) {
                                    // On RETRY, the segment is marked cleaned only when senders
                                    // have already moved past this index; either way a new slot is
                                    // claimed.
                                    if (andIncrement < channel.getSendersCounter()) {
                                        segment.markCleaned();
                                    }
                                    Segment segment2 = BufferedChannel.sendSegment.get(channel);
                                    // This is the same claim-and-try loop as the outer one, but it
                                    // delivers results by resuming the waiter instead of returning
                                    // them.
                                    while (true) {
                                        if (channel.isClosedForReceive(Unsafe2.UNSAFE.getLongVolatile(channel, BufferedChannel.statusOffset), true)) {
                                            Waiter cont = this.continuation;
                                            // getClass fails at once with a NullPointerException
                                            // if no waiter is stored.
                                            cont.getClass();
                                            this.continuation = null;
                                            this.result = ChannelConstants.CLOSED;
                                            Throwable closeCause2 = channel.getCloseCause();
                                            if (closeCause2 == null) {
                                                cont.resume(Boolean.FALSE);
                                                break resumed;
                                            } else {
                                                cont.resume(Checks.createFailure(closeCause2));
                                                break resumed;
                                            }
                                        } else {
                                            long andIncrement2 = BufferedChannel.receiversCounter.getAndIncrement(channel);
                                            long innerSegmentSize = ChannelConstants.SEGMENT_SIZE;
                                            long innerSegmentId = andIncrement2 / innerSegmentSize;
                                            int innerIndex = (int) (andIncrement2 % innerSegmentSize);
                                            Segment found = segment2.id != innerSegmentId ? channel.findSegmentReceive(innerSegmentId, segment2) : segment2;
                                            if (found == null) {
                                                continue;
                                            }
                                            segment2 = found;
                                            result = channel.updateCellReceive(segment2, innerIndex, andIncrement2, this);
                                            if (result == ChannelConstants.SUSPENDED) {
                                                cleanupSegment(segment2, innerIndex);
                                                break resumed;
                                            } else if (result == ChannelConstants.RETRY) {
                                                if (andIncrement2 < channel.getSendersCounter()) {
                                                    segment2.markCleaned();
                                                }
                                            } else if (result == ChannelConstants.WAITING) {
                                                // The cell never answers WAITING when a waiter is
                                                // passed, so this state is treated as impossible.
                                                throw new IllegalStateException("unexpected");
                                            } else {
                                                // Element received: the loop is left so that the
                                                // element is stored and the waiter is resumed with
                                                // true.
                                                segment2.markCleaned();
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    segment.markCleaned();
                                }
                                // The element is kept for the caller, and continuation is cleared
                                // before resuming, so a later cleanup no longer reaches this
                                // waiter.
                                this.result = result;
                                this.continuation = null;
                                waiter.resumeImpl(Boolean.TRUE, waiter.onCancellationHandler, null);
                            }
                        } catch (Throwable th) {
                            // Any failure cancels the waiter before the exception propagates, so
                            // the waiter is not left pending.
                            waiter.cancel();
                            throw th;
                        }
                        // This is COROUTINE_SUSPENDED while the waiter is still parked, or the
                        // value it was already resumed with.
                        Object suspendResult = waiter.getResult();
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        return suspendResult;
                    } else {
                        segment.markCleaned();
                        this.result = updateCellReceive;
                        // Fast path: an element was taken without parking.
                        return true;
                    }
                } else if (andIncrement < channel.getSendersCounter()) {
                    segment.markCleaned();
                }
            } else {
                Logger.info("unreachable");
                return null;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
