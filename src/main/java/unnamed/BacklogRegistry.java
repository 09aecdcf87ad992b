package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The app-wide backlog job: its state, which the main screen's backlog row follows, and the job
 * itself (started by the backlog row, cancelled by its Stop button).
 */
public final class BacklogRegistry {
    public static final MutableStateFlow<CoroutineContextHolder> state = StateFlowKt.MutableStateFlow(BacklogRunner.INSTANCE);
    public static volatile Job pendingJob;

    private BacklogRegistry() {
    }

    /** True while the last run's result (CopyProgress) is what the backlog row shows. */
    public static boolean isDone() {
        return state.getValue() instanceof CopyProgress;
    }

    /** True while a run is transcribing (started or at a recording). */
    public static boolean isRunning() {
        CoroutineContextHolder current = state.getValue();
        return current instanceof BacklogRunning || current instanceof BacklogRetrying;
    }
}
