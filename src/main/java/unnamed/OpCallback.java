package unnamed;

/** Receives the adapter updates that WordDictionary kind 1 (RecyclerView's AdapterHelper) dispatches. */
public abstract class OpCallback {
    public RecyclerHost host;

    public abstract void onDispatch(PendingOp op);

    public abstract void offsetForAdd(int start, int count);

    public abstract void offsetForMove(int from, int to);

    public abstract void markChanged(int start, int count);
}
