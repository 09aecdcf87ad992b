package unnamed;

/** Stand-in for AppCompat's SwitchCompat: its thumb position A. */
public class cc0 {
    public float A;

    public void setThumbPosition(float position) {
        A = position;
    }
}
