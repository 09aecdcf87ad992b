package unnamed;

import java.util.ArrayList;

/** Stand-in for AndroidX Transition's TransitionSet: only the members the tree's copies call. */
public class TransitionGroup extends StateMachineEvent {
    public ArrayList<StateMachineEvent> transitions = new ArrayList<>();
    public boolean started;
    public int changeFlags;
    public boolean playTogether;

    public void addTransition(StateMachineEvent transition) {
        transitions.add(transition);
    }
}
