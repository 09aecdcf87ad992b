package unnamed;

/** A holder of screen state that outlives configuration changes (AndroidX ViewModel), made by ModeTag.createFor. */
public abstract class Registry {
}
