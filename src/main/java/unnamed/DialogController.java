package unnamed;

/** A dialog's controller that keeps one action deferred to the next turn of the main loop. */
public final class DialogController {
    public Runnable deferred;

    /** Runs the deferred action once, if there is one. */
    public static void runDeferred(DialogController controller) {
        Runnable action = controller.deferred;
        controller.deferred = null;
        if (action != null) {
            action.run();
        }
    }
}
