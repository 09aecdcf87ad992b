package unnamed;

/** Stand-in for a continuation as the tree's copies resume it: resume with a value or a failure result. */
public interface Resumable {
    void resume(Object result);
}
