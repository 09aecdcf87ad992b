package unnamed;

/** A full-span item of the staggered span lookup (PrefsStore): its adapter position. */
public final class SpanItem {
    public int position;
}
