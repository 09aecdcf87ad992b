package unnamed;

/** The state a FragmentManager keeps across configuration changes (AndroidX's FragmentManagerViewModel). */
public final class NonConfigState {
}
