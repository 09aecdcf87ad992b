package unnamed;

import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlinx.coroutines.internal.Symbol;

/** Stand-in for kotlinx-coroutines' BufferedChannel markers and segment size, as the tree's receiver names them. */
public final class ChannelConstants {
    public static final int SEGMENT_SIZE = BufferedChannelKt.SEGMENT_SIZE;
    public static final Symbol INITIAL = new Symbol("INITIAL");
    public static final Symbol CLOSED = new Symbol("CLOSED");
    public static final Symbol SUSPENDED = new Symbol("SUSPENDED");
    public static final Symbol RETRY = new Symbol("RETRY");
    public static final Symbol WAITING = new Symbol("WAITING");
}
