package unnamed;

/** Stand-in for kotlinx-coroutines' DispatchedContinuation cell that ExceptionCompleter swaps: one value and its Unsafe offset. */
public class AtomicCell {
    public static final long valueOffset = Unsafe2.offset(AtomicCell.class, "value");

    public volatile Object value;
}
