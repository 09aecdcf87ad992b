/*
 * Runnable that drives the dictation engine connection, with mode selecting the action. Mode 0
 * unbinds the engine only when it is bound and has no running or idle jobs and no pending work or
 * stop. Modes 1 and 2 act only once DictationEngine.source has completed: they take its result as
 * a Messenger and send it a message with what code 2 or 11. All the state read here lives in
 * DictationEngine's static fields, so each run rechecks the conditions as they stand at that
 * moment.
 */
package unnamed;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.JobSupport;

public final class EngineCommandRunnable implements Runnable {
    public final byte mode;

    public EngineCommandRunnable(byte mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.mode) {
            case 0:
                // All five conditions must hold when the runnable runs; a job or pending request
                // added after it was posted leaves the binding in place.
                if (DictationEngine.runningJobs.isEmpty() && DictationEngine.idleJobs.isEmpty() && !DictationEngine.pendingWork && !DictationEngine.pendingStop && DictationEngine.bound) {
                    Log.i("Diktant", "engine idle release");
                    DictationEngine engineConnector = DictationEngine.instance;
                    DictationEngine.unbind();
                    return;
                }
                return;
            case 1:
                Object state = ((JobSupport) DictationEngine.source).getState$kotlinx_coroutines_core();
                // While the job is still incomplete the runnable returns without waiting or
                // retrying.
                if (!(state instanceof Incomplete)) {
                    try {
                        // The state is read again and each outcome is handled: an incomplete job
                        // throws IllegalStateException, an exceptional completion rethrows its
                        // cause unchecked, and a normal result is unwrapped to the Messenger.
                        Object current = ((JobSupport) DictationEngine.source).getState$kotlinx_coroutines_core();
                        if (current instanceof Incomplete) {
                            throw new IllegalStateException("This job has not completed yet");
                        }
                        if (current instanceof CompletedExceptionally) {
                            throw EngineCommandRunnable.<RuntimeException>sneakyThrow(((CompletedExceptionally) current).cause);
                        }
                        ((Messenger) MathUtils.unwrap(current)).send(Message.obtain(null, 2));
                        return;
                    } catch (RemoteException e) {
                        return;
                    }
                }
                return;
            default:
                Object state2 = ((JobSupport) DictationEngine.source).getState$kotlinx_coroutines_core();
                if (!(state2 instanceof Incomplete)) {
                    try {
                        Object current2 = ((JobSupport) DictationEngine.source).getState$kotlinx_coroutines_core();
                        if (current2 instanceof Incomplete) {
                            throw new IllegalStateException("This job has not completed yet");
                        }
                        if (current2 instanceof CompletedExceptionally) {
                            throw EngineCommandRunnable.<RuntimeException>sneakyThrow(((CompletedExceptionally) current2).cause);
                        }
                        ((Messenger) MathUtils.unwrap(current2)).send(Message.obtain(null, 11));
                        return;
                    } catch (RemoteException e2) {
                        return;
                    }
                }
                return;
        }
    }

    // Rethrows a throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so at runtime the original throwable propagates unchanged
        // and no value is ever returned.
        throw (T) thrown;
    }
}
