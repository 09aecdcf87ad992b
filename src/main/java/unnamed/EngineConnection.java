/*
 * Keeps DictationEngine's shared state in step with the binding to the engine service: the
 * connected flag, the deferred Messenger in source, and the pending jobs. A connection completes
 * source so that callers waiting on it can message the engine. A disconnection fails the current
 * deferred, installs a fresh one for the next connection, rebinds, and disconnects the pending
 * work.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import kotlinx.coroutines.CompletableDeferred;

public final class EngineConnection implements ServiceConnection {

    @Override
    public final void onBindingDied(ComponentName componentName) {
        componentName.getClass();
        Log.w("Diktant", "engine binding died");
        DictationEngine engine = DictationEngine.instance;
        // A binding that has died does not recover by itself, so it is dropped and a new bind is
        // made.
        DictationEngine.unbind();
        DictationEngine.rebind();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        componentName.getClass();
        iBinder.getClass();
        Log.i("Diktant", "engine connected");
        DictationEngine.connected = true;
        DictationEngine.source.complete(new Messenger(iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        componentName.getClass();
        Log.w("Diktant", "engine died pending=" + DictationEngine.runningJobs.size());
        DictationEngine engine = DictationEngine.instance;
        DictationEngine.connected = false;
        // The old deferred is failed before being replaced, so its waiters get an AbortException,
        // while later callers wait on the new deferred.
        CompletableDeferred channel = DictationEngine.source;
        AbortException abort = new AbortException();
        channel.getClass();
        channel.completeExceptionally(abort);
        DictationEngine.source = MathUtils.createJob();
        DictationEngine.rebind();
        DictationEngine.disconnectAll();
    }
}
