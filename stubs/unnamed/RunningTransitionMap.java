package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for the map of running transitions per scene root that AndroidX TransitionManager keeps. */
public class RunningTransitionMap extends HashMap<ViewGroup, ArrayList<StateMachineEvent>> {
}
