package unnamed;

/** Stand-in for AndroidX Transition's Fade: its fading mode (1 in, 2 out). */
public class FadeTransition extends StateMachineEvent {
    public final int mode;

    public FadeTransition(int mode) {
        this.mode = mode;
    }
}
