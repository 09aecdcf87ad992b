package unnamed;

/** Stand-in for AndroidX's LifecycleEventObserver: the callback StateDispatcher forwards each event to. */
public interface LifecycleEventObserver {
    void onStateChanged(LifecycleSource owner, LifecycleEvent event);
}
