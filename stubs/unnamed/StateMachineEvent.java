package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Stand-in for AndroidX Transition's Transition: only the members the tree's copies call. */
public class StateMachineEvent implements Cloneable {
    public ArrayList<StateListener> listeners = new ArrayList<>();

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /** Ends the transition: each listener hears onTransition, the end call. */
    public void dispatch() {
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onTransition(this);
        }
    }

    /** Pauses the transition: each listener hears onExit, the pause call. */
    public void pause(View sceneRoot) {
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onExit();
        }
    }

    /** Captures start or end values of the scene; this stand-in keeps none. */
    public void captureValues(ViewGroup sceneRoot, boolean start) {
    }

    @Override
    public StateMachineEvent clone() {
        try {
            StateMachineEvent copy = (StateMachineEvent) super.clone();
            copy.listeners = new ArrayList<>(listeners);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
