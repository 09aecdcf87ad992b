package unnamed;

/**
 * An editable field seen msAgo milliseconds ago (0 = focused right now) in app, and whether it is
 * a password field.
 */
public final class SeenField {
    public final long msAgo;
    public final String app;
    public final boolean password;

    public SeenField(long msAgo, String app, boolean password) {
        this.msAgo = msAgo;
        this.app = app;
        this.password = password;
    }
}
