package unnamed;

/** Stand-in for AndroidX's MultiWindowModeChangedInfo: only the flag ConfigurationConsumer reads. */
public final class WindowModeChange {
    public boolean enabled;
}
