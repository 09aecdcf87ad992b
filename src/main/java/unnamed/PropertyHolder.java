package unnamed;

/** Marks that the system-property helpers (kotlinx's SystemProps) are set up; read to load them. */
public final class PropertyHolder {
    public static final int INIT_FLAG = 1;

    private PropertyHolder() {
    }
}
