/*
 * Runs a two-argument coroutine body whose kind picks one of two jobs on the same FragmentManager
 * owner. Kind 0 returns the status from the owner's pending status provider. Kind 1 stops the
 * owner's recorder, logs its duration and peak level, and returns the recording result. call
 * builds a fresh instance through create and runs it.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class RecordingStopCoroutine extends SuspendLambda2 implements DelegatingFunction2 {

    public final byte kind;

    public final FragmentManager owner;

    public RecordingStopCoroutine(
            FragmentManager owner, Continuation continuation, byte kind) {
        // 2 is the arity passed to the superclass, matching the two arguments call accepts.
        super(2, continuation);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.kind) {
            case 0:
                // Each invocation runs a fresh copy made by create, with the same owner and kind.
                return ((RecordingStopCoroutine) create(continuation, scope)).runSuspend(unit);
            default:
                return ((RecordingStopCoroutine) create(continuation, scope)).runSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                return new RecordingStopCoroutine(this.owner, continuation, (byte) 0);
            default:
                return new RecordingStopCoroutine(this.owner, continuation, (byte) 1);
        }
    }

    @Override
    public final Object runSuspend(Object obj) {
        Checks.throwOnFailure(obj);
        switch (this.kind) {
            case 0:
                // Kind 0 returns whatever getStatus yields, unchanged.
                return ((StatusProvider) this.owner.getPendingStatus()).getStatus();
            default:
                RecordingResult result = ((Recorder) this.owner.pendingActions).stop();
                Long durationMs = result.durationMs();
                // The peak is logged against 16-bit full scale 32768. A peak of 16384 gives 20
                // times log10(0.5), about -6.0, and 32768 gives 0.0. A peak of 0 or less would
                // have no finite logarithm, so it is logged as -99.0.
                int peak = result.peakAmplitude;
                // Peak level in dBFS relative to 16-bit full scale
                Log.i("Diktant",
                        String.format(Locale.US, "recording stopped ms=%d peak_dbfs=%.1f",
                                Arrays.copyOf(new Object[]{durationMs,
                                        Double.valueOf(peak > 0 ? Math.log10(peak / 32768.0) * 20.0 : -99.0)}, 2)));
                return result;
        }
    }
}
