package unnamed;

/** Stand-in for AndroidX's GapWorker.Task: one position of a list to prefetch. */
public class PrefetchTask {
    public boolean immediate;
    public int distance;
    public int count;
    public RecyclerView view;
    public int position;
}
