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
        DictationEngine engine = DictationEngine.INSTANCE;
        DictationEngine.unbind();
        DictationEngine.rebind();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        componentName.getClass();
        iBinder.getClass();
        Log.i("Diktant", "engine connected");
        DictationEngine.channel.complete(new Messenger(iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        componentName.getClass();
        Log.w("Diktant", "engine died pending=" + DictationEngine.pending.size());
        DictationEngine engine = DictationEngine.INSTANCE;
        DictationEngine.connected = false;
        CompletableDeferred channel = DictationEngine.channel;
        AbortException abort = new AbortException();
        channel.getClass();
        channel.completeExceptionally(abort);
        DictationEngine.channel = MathUtils.createJob();
        DictationEngine.rebind();
        DictationEngine.flushPending();
    }
}
