/*
 * Runs one of two actions picked by kind on target with arg: kind 0 passes arg and 4 to the
 * dispatcher of a CallbackHost, and any other kind reports arg as an inset change to the listener
 * a MultiHandler holds, doing nothing when none is set.
 */
package unnamed;

public final class RunnableTask implements Runnable {
    public final byte kind;
    public int arg;
    public Object target;

    public RunnableTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CallbackHost) target).dispatcher.dispatch(arg, 4);
                return;
            default:
                MultiHandler multiHandler = (MultiHandler) target;
                int identity = arg;
                CompatUtils keyboardVisibilityEventListener = (CompatUtils) multiHandler.target;
                if (keyboardVisibilityEventListener != null) {
                    keyboardVisibilityEventListener.onInsetChanged(identity);
                    return;
                }
                return;
        }
    }
}
