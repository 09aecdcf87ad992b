package unnamed;

/** Stand-in for AndroidX's ViewPropertyAnimatorListener: only the members the tree's copies call. */
public interface ViewAnimatorListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();
}
