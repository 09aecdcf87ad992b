package unnamed;

/**
 * One step of a fragment transaction (the AndroidX library copy in FragmentManager): its command
 * and the lifecycle ceilings a max-lifecycle op sets and a pop restores.
 */
public final class TransactionOp {
    public int cmd;
    public boolean fromExpandedOp;
    public LifecycleState oldMaxState;
    public LifecycleState currentMaxState;
}
