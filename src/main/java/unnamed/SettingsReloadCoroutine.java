/*
 * Runs one suspend step for the settings activity. It hands the shown state (keys, settings, the
 * label, flag and model lists, and an optional pair) to SettingsFilterAction on the IO dispatcher.
 * When that step returns true, it recreates the activity. create copies every captured field into
 * a new instance with the new completion, and invoke runs that copy from its start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kz.ralvanix.diktant.ui.SettingsActivity;

/**
 * The settings screen's check on resume: compares what the page shows with the current state on
 * the IO dispatcher (SettingsFilterAction) and rebuilds the page when something changed.
 */
public final class SettingsReloadCoroutine extends SuspendLambda2 implements kotlin.jvm.functions.Function2 {
    public final SettingsActivity activity;
    public final Set keys;
    public final Settings2 settings;
    public final ArrayList labels;
    public final ArrayList flags;
    public final ArrayList models;
    public final ValuePair pair;
    private int label;

    public SettingsReloadCoroutine(SettingsActivity activity, Set keys, Settings2 settings, ArrayList labels, ArrayList flags, ArrayList models, ValuePair pair, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.keys = keys;
        this.settings = settings;
        this.labels = labels;
        this.flags = flags;
        this.models = models;
        this.pair = pair;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SettingsReloadCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new SettingsReloadCoroutine(activity, keys, settings, labels, flags, models, pair, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Label 0 is the first entry. Any other label means this is a resumption after
        // withContext, and result already holds its Boolean.
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            // The pair is passed on as a Pair rebuilt from its two values. A null pair stays null.
            Pair shownPair = pair == null ? null : ComponentUtils.newPair(pair.first, pair.second);
            // The label is already 1 here, so if withContext suspends, the resumed call takes the
            // else branch and only checks for failure.
            result = BuildersKt.withContext(Dispatchers.getIO(),
                    new SettingsFilterAction(activity, keys, settings, labels, flags, models, shownPair, null), this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else {
            ResultKt.throwOnFailure(result);
        }
        // The Boolean comes either straight from withContext or from the resumed result.
        // withContext returns to the caller's context, so recreate does not run on the IO
        // dispatcher.
        if ((Boolean) result) {
            activity.recreate();
        }
        return Unit.INSTANCE;
    }
}
