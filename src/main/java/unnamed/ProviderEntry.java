package unnamed;

/** One registered menu provider, reached through its owner. */
public final class ProviderEntry {
    public ProviderOwner owner;
}
