package unnamed;

/** Stand-in for AndroidX Transition's ChangeBounds. */
public class BoundsTransition extends StateMachineEvent {
}
