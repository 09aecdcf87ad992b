/*
 * Empty onEnter, onExit, onCancel and onEnd, so a subclass overrides only the callbacks it needs.
 */
package unnamed;

public abstract class NoOpCallback implements StateListener {
    @Override
    public void onEnter(StateMachineEvent event) {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd(StateMachineEvent event) {
    }
}
