package unnamed;

/** Stand-in for AndroidX's ViewPropertyAnimatorListener: told when an animation starts, ends or is cancelled. */
public interface AnimationCallback {
    void onStart();

    void onEnd();

    void onCancel();
}
