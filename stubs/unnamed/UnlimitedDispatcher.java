package unnamed;

/** Stand-in for kotlinx-coroutines' UnlimitedIoScheduler: the shared IO dispatcher that limited views are cut from. */
public final class UnlimitedDispatcher extends IoDispatcher2 {
    public static final UnlimitedDispatcher INSTANCE = new UnlimitedDispatcher();
}
