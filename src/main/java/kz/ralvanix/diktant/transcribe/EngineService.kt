package kz.ralvanix.diktant.transcribe

import android.app.Service
import android.content.ComponentCallbacks2
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import com.k2fsa.sherpa.onnx.VersionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EngineHolder
import unnamed.EngineLoadCoroutine
import unnamed.EngineMessageHandler
import unnamed.EngineReleaser
import unnamed.EngineRetiredException
import unnamed.ScopeJob
import unnamed.SessionLock
import unnamed.SherpaEngine
import unnamed.TrimMemoryCoroutine

// Hosts the speech recognizer. Clients talk to it through a Messenger whose
// handler runs on the main looper; engine loading runs on a single-thread
// dispatcher.
class EngineService : Service() {

    /**
     * Coroutines started here are cancelled together in onDestroy, so trim work never outlives the
     * service.
     */
    val scope: CoroutineScope = CoroutineScope(ScopeJob() + Dispatchers.Main)
    /**
     * A single lane, so engine loads run one after another and never race on the same model.
     */
    val dispatcher = Dispatchers.Default.limitedParallelism(1)
    val messenger = Messenger(Handler(Looper.getMainLooper(), EngineMessageHandler(this)))

    /**
     * The request id goes back in arg1 so the client can match the reply. The text is put into the
     * extras bundle under "payload" and replaces any value already there.
     */
    fun sendReply(target: Messenger, reqid: Int, what: Int, text: String, arg2: Int = 0, extras: Bundle? = null) {
        val reply = Message.obtain(null, what, reqid, arg2)
        val data = extras ?: Bundle()
        data.putString("payload", text)
        reply.data = data
        try {
            target.send(reply)
        } catch (e: RemoteException) {
            // The client has gone away. The reply is dropped, only logged, and never retried.
            Log.w("Diktant", "engine reply lost id=$reqid")
        }
    }

    // Runs block on the model's engine. If the engine was retired before the
    // block could use it and retry is set, the engine is fetched once more.
    suspend fun <T> withEngine(model: String, retry: Boolean, block: suspend (SherpaEngine) -> T): T {
        val engine = withContext(dispatcher, EngineLoadCoroutine(this, model, null, 2))
        try {
            return block(engine)
        } catch (e: EngineRetiredException) {
            // Without retry the retired-engine failure goes to the caller unchanged.
            if (!retry) throw e
            Log.i("Diktant", "engine retired before load, fetched again model=$model")
            val fresh = withContext(dispatcher, EngineLoadCoroutine(this, model, null, 1))
            // Only one refetch. If the fresh engine is also retired, that exception propagates.
            return block(fresh)
        }
    }

    override fun onBind(intent: Intent): IBinder = messenger.binder

    override fun onCreate() {
        super.onCreate()
        val myPid = android.os.Process.myPid()
        Log.i("Diktant", "engine started pid=$myPid sherpa=${VersionInfo.version} onnxruntime=${VersionInfo.onnxruntimeVersion}")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // only memory pressure from the background level upwards frees the engine
        if (level < ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) return
        scope.launch(Dispatchers.Default, block = TrimMemoryCoroutine(level, null))
    }

    override fun onDestroy() {
        // Cancel first so no trim coroutine in scope starts after the engine is handed off for
        // release.
        scope.cancel()
        // the native engine is released on its own thread, off the main looper
        val engine = EngineHolder.current() as SherpaEngine?
        Thread(EngineReleaser(engine, SessionLock.generation), "engine-release").start()
        Log.i("Diktant", "engine stopped")
        super.onDestroy()
    }
}
