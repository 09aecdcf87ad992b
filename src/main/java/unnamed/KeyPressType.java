package unnamed;

/** How the volume-down key starts dictation: a double press, or a long press. */
public enum KeyPressType {
    DOUBLE_PRESS,
    LONG_PRESS
}
