package unnamed;

/** Stand-in for AndroidX's PictureInPictureModeChangedInfo: only the flag ConfigurationConsumer reads. */
public final class DisplayModeChange {
    public boolean enabled;
}
