package unnamed;

/** Stand-in for kotlinx-coroutines' EventLoopImplPlatform: only the thread hook ThreadHolder implements. */
public abstract class ThreadBase {
    public abstract Thread getThread();
}
