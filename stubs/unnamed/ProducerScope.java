package unnamed;

/** Stand-in for the scope ContentCopier copies in: whether it is closed and when the copy last moved. */
public final class ProducerScope {
    public volatile boolean closedForSend;
    public volatile long lastActivity;
}
