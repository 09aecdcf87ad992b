package unnamed;

/** The owner of a menu provider entry: its state (at least 1 once created) and the repository it hosts. */
public final class ProviderOwner {
    public int state;
    public Object host;
}
