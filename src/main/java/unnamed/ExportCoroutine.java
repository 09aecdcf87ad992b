/*
 * Runs the history export as a coroutine body. invoke makes a fresh instance through create with
 * the same records, format, activity and uri. invokeSuspend then calls exportHistory once. The
 * label field moves from 0 to 1 before that call, so when the coroutine resumes after a suspension
 * it skips the call and returns Unit.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kz.ralvanix.diktant.ui.HistoryActivity;

/** Runs the history export of the selected records to the picked document (exportHistory). */
public final class ExportCoroutine extends SuspendLambda2 implements Function2 {
    public final List records;
    public final ExportFormat format;
    public final HistoryActivity activity;
    public final Uri uri;
    private int label;

    public ExportCoroutine(List records, ExportFormat format, HistoryActivity activity, Uri uri, Continuation completion) {
        super(2, completion);
        this.records = records;
        this.format = format;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ExportCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new ExportCoroutine(records, format, activity, uri, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure handed in on resumption is rethrown here rather than being treated as a
        // finished export.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object done = ActivityCoroutine2Kt.exportHistory(records, format, activity, uri, this);
            // If exportHistory suspends, the suspension marker is passed up unchanged, and a later
            // resume re-enters with label 1.
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
