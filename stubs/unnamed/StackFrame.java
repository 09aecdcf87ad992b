package unnamed;

/** Stand-in for Kotlin's CoroutineStackFrame: the caller frame. */
public interface StackFrame {
    StackFrame getCaller();
}
