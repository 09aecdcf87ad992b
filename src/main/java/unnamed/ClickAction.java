package unnamed;

/** An action run on a click (a Kotlin () -> Unit): getValue runs it. */
public interface ClickAction {
    Object getValue();
}
