/*
 * Delivers lifecycle events to one observer while tracking minState.
 */
package unnamed;

public final class StateDispatcher {

    public LifecycleEventObserver observer;

    public LifecycleState minState;

    public final void dispatch(LifecycleSource owner, LifecycleEvent event) {
        LifecycleState target = event.targetState();
        LifecycleState current = this.minState;
        // During the callback minState is the lower of the old state and the target, so a rising
        // state takes effect only after the observer returns.
        this.minState = target.compareTo(current) < 0 ? target : current;
        this.observer.onStateChanged(owner, event);
        this.minState = target;
    }
}
