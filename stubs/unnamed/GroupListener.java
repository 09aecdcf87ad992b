package unnamed;

/** Stand-in for the listener of AndroidX's ViewPropertyAnimatorCompatSet: only the members the tree's copies call. */
public interface GroupListener {
    void onStart();

    void onAllFinished();
}
