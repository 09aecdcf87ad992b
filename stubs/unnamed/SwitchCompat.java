package unnamed;

/** Stand-in for AppCompat's SwitchCompat: its thumb position. */
public class SwitchCompat {
    public float thumbPosition;

    public void setThumbPosition(float position) {
        thumbPosition = position;
    }
}
