package unnamed;

/**
 * What a key event asks the volume-key handler to do; handleAction switches on this order (0
 * nothing, 1 start, 2 stop, 3 cancel, 4 pass the volume-down press on to the system).
 */
public enum KeyCode {
    NONE,
    START,
    STOP,
    CANCEL,
    VOLUME_DOWN
}
