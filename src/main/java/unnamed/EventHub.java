package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/** The app-wide event stream that BackgroundTaskCoroutine kind 5 passes on to its collector. */
public final class EventHub {
    public static final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    private EventHub() {
    }
}
