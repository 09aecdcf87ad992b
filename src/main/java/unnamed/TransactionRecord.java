package unnamed;

import java.util.ArrayList;

/**
 * A queued fragment transaction (the AndroidX library copy in FragmentManager): its ops, whether
 * it may be reordered, whether it goes on the back stack and its index there (-1 when not).
 */
public final class TransactionRecord {
    public final ArrayList<TransactionOp> ops = new ArrayList<>();
    public boolean reorderingAllowed;
    public boolean addToBackStack;
    public int index = -1;
    public int backStackNesting;

    /** Queues this record as a forward (not pop) record; always true. */
    public boolean generateOps(ArrayList records, ArrayList isRecordPop) {
        records.add(this);
        isRecordPop.add(Boolean.FALSE);
        return true;
    }

    /** Moves the back stack nesting by amount, only for records that go on the back stack. */
    public void bumpBackStackNesting(int amount) {
        if (addToBackStack) {
            backStackNesting += amount;
        }
    }
}
