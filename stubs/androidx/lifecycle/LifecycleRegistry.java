package androidx.lifecycle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.JobKt;

import unnamed.LifecycleEvent;
import unnamed.LifecycleState;

/**
 * Stand-in for the lifecycle of one activity (the tree's copy of AndroidX's Lifecycle and LifecycleRegistry):
 * internalScopeRef holds the coroutine scope made for it (ComponentUtils.lifecycleScopeOf), state the current state;
 * handleLifecycleEvent moves the state on by an event, and reaching DESTROYED cancels the scopes that observe it.
 */
public final class LifecycleRegistry {
    public final AtomicReference internalScopeRef = new AtomicReference();
    public LifecycleState state = LifecycleState.INITIALIZED;
    private final ArrayList<LifecycleCoroutineScopeImpl> observers = new ArrayList<>();

    public final void addObserver(LifecycleCoroutineScopeImpl scope) {
        if (state == LifecycleState.DESTROYED) {
            JobKt.cancel(scope.coroutineContext, null);
        } else {
            observers.add(scope);
        }
    }

    public final void handleLifecycleEvent(LifecycleEvent event) {
        state = event.targetState();
        if (state == LifecycleState.DESTROYED) {
            for (LifecycleCoroutineScopeImpl scope : observers) {
                JobKt.cancel(scope.coroutineContext, null);
            }
            observers.clear();
        }
    }
}
