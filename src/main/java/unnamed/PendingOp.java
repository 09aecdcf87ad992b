package unnamed;

/**
 * An adapter update waiting to be applied to a list view (RecyclerView's UpdateOp): type 1 add,
 * 2 remove, 4 update, 8 move; start and count (for a move, count is the target position).
 */
public final class PendingOp {
    public byte type;
    public int start;
    public int count;
}
