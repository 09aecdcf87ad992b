package unnamed;

/** Stand-in for the configuration type TextMeasurer keeps; it declares no members. */
public interface TextConfig {
}
