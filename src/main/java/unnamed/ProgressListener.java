package unnamed;

import kotlin.jvm.functions.Function2;

/** The backlog run's progress callback: publishes "recording current of total" as the backlog state. */
public final class ProgressListener implements Function2<Integer, Integer, kotlin.Unit> {
    @Override
    public kotlin.Unit invoke(Integer current, Integer total) {
        BacklogRegistry.state.setValue(new BacklogRetrying(current, total));
        return kotlin.Unit.INSTANCE;
    }
}
