package unnamed;

/** Stand-in for the start, end and cancel callback an animator listener forwards to. */
public interface AnimationCallback {
    void onStart();

    void onEnd();

    void onCancel();
}
