package unnamed;

/** The Registry that ModeTag(22) makes: its entries kept by key. */
public class MapRegistry extends Registry {
    public final java.util.HashMap entries = new java.util.HashMap();
}
