/*
 * Starts a delayed scene transition on a FrameLayout. beginTransition uses the given transition,
 * or a default group of two fades around a bounds change, and works on a clone rather than the
 * shared instance. It pauses transitions already running on that root, captures start values on
 * the clone, and hooks a listener to the root's attach state and pre-draw pass. Running
 * transitions are tracked per thread in a map held only weakly.
 */
package unnamed;

import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import kz.ralvanix.diktant.R;

public abstract class TransitionHelper {
    public static final TransitionGroup defaultTransition;
    /**
     * Each thread holds a WeakReference to its own RunningTransitionMap. Once that map has been
     * collected, getRunningTransitions creates a new empty one, and any entries in the old map are
     * lost.
     */
    public static final ThreadLocal threadMapHolder;
    /**
     * Roots already handed to beginTransition; a root in this list is ignored by later calls, and
     * the list is shared by all threads.
     */
    public static final ArrayList pendingViews;

    static {
        TransitionGroup transitionSet = new TransitionGroup();
        transitionSet.transitions = new ArrayList();
        transitionSet.started = false;
        transitionSet.changeFlags = 0;
        transitionSet.playTogether = false;
        transitionSet.addTransition(new FadeTransition(2));
        transitionSet.addTransition(new BoundsTransition());
        transitionSet.addTransition(new FadeTransition(1));
        defaultTransition = transitionSet;
        threadMapHolder = new ThreadLocal();
        pendingViews = new ArrayList();
    }

    public static RunningTransitionMap getRunningTransitions() {
        ThreadLocal holder = threadMapHolder;
        WeakReference ref = (WeakReference) holder.get();
        if (ref != null) {
            RunningTransitionMap existing = (RunningTransitionMap) ref.get();
            if (existing != null) {
                return existing;
            }
        }

        RunningTransitionMap map = new RunningTransitionMap();
        WeakReference weak = new WeakReference(map);
        holder.set(weak);
        return map;
    }

    public static void beginTransition(FrameLayout sceneRoot, StateMachineEvent transition) {
        ArrayList pending = pendingViews;
        boolean contains = pending.contains(sceneRoot);
        // A root that is already pending or not yet laid out is left untouched, and no transition
        // starts.
        if (!contains && sceneRoot.isLaidOut()) {
            pending.add(sceneRoot);
            StateMachineEvent base = transition == null ? defaultTransition : transition;
            StateMachineEvent clone = base.clone();
            RunningTransitionMap runningTransitions = getRunningTransitions();
            ArrayList previous = (ArrayList) runningTransitions.getOrDefault(sceneRoot, null);
            // Every transition recorded for this root is paused before the new start values are
            // captured.
            if (previous != null && previous.size() > 0) {
                Iterator iter = previous.iterator();
                while (iter.hasNext()) {
                    Object item = iter.next();
                    ((StateMachineEvent) item).pause(sceneRoot);
                }
            }

            clone.captureValues(sceneRoot, true);
            Object tag = sceneRoot.getTag(R.id.transition_current_scene);
            if (tag == null) {
                sceneRoot.setTag(R.id.transition_current_scene, null);
                // One listener object receives both attach-state changes and the next pre-draw,
                // and it carries the clone and the root.
                TransitionStartListener listener = new TransitionStartListener();
                listener.transition = clone;
                listener.sceneRoot = sceneRoot;
                sceneRoot.addOnAttachStateChangeListener(listener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
            } else {
                Errors.fail();
            }
        }
    }
}
