package unnamed;

/**
 * Stand-in for AndroidX's ViewPropertyAnimatorListener as a ViewPropertyAnimatorCompatSet's listener: told when the
 * set starts (onStart) and when all its animators have finished (onAllFinished); only the members the tree's copies
 * call.
 */
public interface GroupListener {
    void onStart();

    void onAllFinished();
}
