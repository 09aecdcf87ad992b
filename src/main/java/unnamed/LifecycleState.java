package unnamed;

/** The states of an activity's lifecycle, in order (AndroidX Lifecycle.State). */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
