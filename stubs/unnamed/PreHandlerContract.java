package unnamed;

/** Stand-in for kotlinx-coroutines' CoroutineExceptionHandler as the tree's pre-handler copy names it: none of its members are used. */
public interface PreHandlerContract {
}
