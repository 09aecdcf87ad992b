package unnamed;

import android.net.Uri;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kz.ralvanix.diktant.ui.HistoryActivity;

/**
 * Loads the history screen's rows (SuspendTask kind 2) on the IO dispatcher, then shows them:
 * open detail dialogs are refilled with their reloaded entry, the list is redrawn, and an export
 * whose file was picked before the rows were loaded runs now.
 */
public final class HistoryCoroutine extends SuspendLambda2 implements Function2 {
    public final HistoryActivity activity;
    private int label;

    public HistoryCoroutine(HistoryActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((HistoryCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new HistoryCoroutine(activity, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            result = BuildersKt.withContext(Dispatchers.getIO(), new SuspendTask(activity, null, (byte) 2), this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        HistoryActivity activity = this.activity;
        activity.items = (List) result;
        // The rows are loaded: from now on an export runs at once instead of waiting.
        activity.permissionPending = true;
        for (Object item : activity.items) {
            if (item instanceof HistoryEntryWrapper) {
                HistoryEntry2 entry = ((HistoryEntryWrapper) item).entry;
                Object handler = activity.entryCache.get(entry.id);
                if (handler != null) {
                    ((Function1) handler).invoke(entry);
                }
            }
        }
        activity.refresh();
        ValuePair pending = activity.pendingExport;
        if (pending != null) {
            activity.pendingExport = null;
            activity.exportEntries((Uri) pending.first, (ExportFormat) pending.second);
        }
        return Unit.INSTANCE;
    }
}
