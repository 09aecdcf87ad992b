package unnamed;

/** The plain Registry that every other ModeTag makes. */
public class BasicRegistry extends Registry {
}
