package unnamed;

/** Stand-in for kotlinx-coroutines' channel Segment: its id and the cleaned-cell hook the tree's channel copy calls. */
public abstract class Segment {
    public final long id;

    public Segment(long id) {
        this.id = id;
    }

    public abstract void markCleaned();
}
