package unnamed;

/** Stand-in for the AndroidX transition that owns an overlay listener: only its cancel. */
public abstract class TransitionController {
    public abstract void cancel();
}
