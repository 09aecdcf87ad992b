package androidx.lifecycle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.JobKt;

import unnamed.LifecycleEvent;
import unnamed.LifecycleState;

/**
 * Stand-in for the lifecycle of one activity (the tree's copy of AndroidX's Lifecycle and LifecycleRegistry):
 * a holds the coroutine scope made for it (ComponentUtils.lifecycleScopeOf), c the current state;
 * d moves the state on by an event, and reaching DESTROYED cancels the scopes that observe it.
 */
public final class a {
    public final AtomicReference a = new AtomicReference();
    public LifecycleState c = LifecycleState.INITIALIZED;
    private final ArrayList<LifecycleCoroutineScopeImpl> observers = new ArrayList<>();

    public final void addObserver(LifecycleCoroutineScopeImpl scope) {
        if (c == LifecycleState.DESTROYED) {
            JobKt.cancel(scope.c, null);
        } else {
            observers.add(scope);
        }
    }

    public final void d(LifecycleEvent event) {
        c = event.targetState();
        if (c == LifecycleState.DESTROYED) {
            for (LifecycleCoroutineScopeImpl scope : observers) {
                JobKt.cancel(scope.c, null);
            }
            observers.clear();
        }
    }
}
