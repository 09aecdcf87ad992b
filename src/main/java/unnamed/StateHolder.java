package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds a CheckableGroup reference and declares no listener methods of its own.
 * As the dictation controller's state holder, flow carries the current DictationState.
 */
public final class StateHolder implements CheckableGroupListener {
    public CheckableGroup holder;

    public final MutableStateFlow flow = StateFlowKt.MutableStateFlow(StateReset.INSTANCE);

    public Object get() {
        return flow.getValue();
    }

    public void set(Object state) {
        flow.setValue(state);
    }

    /** Back to idle, unless a newer state was set meanwhile. */
    public void resetIfCurrent(Object state) {
        flow.compareAndSet(state, StateReset.INSTANCE);
    }
}
