package unnamed;

/** Something with a lifecycle (AndroidX LifecycleOwner): the activities. */
public interface LifecycleSource {
    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
