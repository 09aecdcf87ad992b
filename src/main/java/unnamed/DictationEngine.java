package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import kz.ralvanix.diktant.transcribe.EngineService;

// Process-wide holder for the binding to EngineService and the jobs that wait on it.
public final class DictationEngine {

    // ── State ──────────────────────────────────────────────────────────────

    public static Context appContext;
    public static boolean bound;
    /** Whether the service is connected; cleared when its process died (the binding reconnects by itself). */
    public static boolean connected;
    public static int pendingCount;
    public static boolean pendingWork;
    public static boolean pendingStop;

    public static final DictationEngine instance = new DictationEngine();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CompletableDeferred<Messenger> source = MathUtils.createJob();

    public static final LinkedHashMap runningJobs = new LinkedHashMap();
    public static final LinkedHashMap loadJobs = new LinkedHashMap();
    public static final LinkedHashMap idleJobs = new LinkedHashMap();

    public static int activeRequestId = -1;
    // Waiters by request id (from nextId), completed by ReplyHandler: transcripts are the running jobs,
    // cleanup calls the idle jobs (both keep the binding and are aborted when it is lost), speech checks
    // the load jobs; cleanup stats wait apart. pendingWork is a held recording and pendingStop a preload
    // in flight (activeRequestId), both of which keep the binding too.
    public static final LinkedHashMap<Integer, CompletableDeferred<?>> pendingResults = runningJobs;
    public static final LinkedHashMap<Integer, CompletableDeferred<?>> pendingDiagnostics = new LinkedHashMap<>();
    public static final LinkedHashMap<Integer, CompletableDeferred<?>> pendingCalls = idleJobs;
    public static final LinkedHashMap<Integer, CompletableDeferred<?>> pendingAudio = loadJobs;
    public static int nextId;

    // Delay before the idle task runs when nothing is pending.
    private static final long IDLE_TIMEOUT_MS = 5 * 60 * 1000L;

    public static final CoroutineScope scope;

    public static final Messenger messenger;

    public static final EngineConnection connection;

    public static final EngineCommandRunnable idleStopTask;

    static {
        Job parentJob = SupervisorKt.SupervisorJob(null);
        // Reading the field initialises the dispatcher holder class.
        CoroutineDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        scope = ScopeFactory.create(LinkUtils.plusContext(parentJob, MainDispatcherHolder.main));
        // Replies from the service are handled on the main looper.
        messenger = new Messenger(new Handler(Looper.getMainLooper(), new ReplyHandler()));
        connection = new EngineConnection();
        idleStopTask = new EngineCommandRunnable((byte) 0);
    }

    // ── Binding & lifecycle ────────────────────────────────────────────────

    public static void bind(Context context) {
        try {
            if (bound) return;
            appContext = context.getApplicationContext();
            Intent intent = new Intent(appContext, EngineService.class);
            // When bindService returns false, bound stays false, so a later call tries to bind
            // again rather than returning early.
            bound = appContext.bindService(intent, connection, 257);
            if (!bound) throw new RecordingException("bind_failed");
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Binds again after the binding was lost, while a recording is held or requests still wait; otherwise
     * the next request binds. A failed bind is only logged.
     */
    public static void rebind() {
        if (appContext == null || (runningJobs.isEmpty() && idleJobs.isEmpty() && !pendingWork)) return;
        try {
            bind(appContext);
        } catch (RecordingException e) {
            Log.w("Diktant", "engine rebind failed");
        }
    }

    public static void unbind() {
        if (bound && appContext != null) appContext.unbindService(connection);
        bound = false;
        pendingStop = false;
        AbortException cause = new AbortException();
        // Waiters on the current source are cancelled with an AbortException. A fresh source
        // replaces it so later work waits on a new one.
        source.completeExceptionally(
            cause
        );
        source = MathUtils.createJob();
    }

    /**
     * Running and idle jobs are cancelled with an AbortException and load jobs with a null cause.
     * All entries stay in their maps.
     */
    public static void disconnectAll() {
        Iterator it = runningJobs.values().iterator();
        while (it.hasNext()) {
            CompletableDeferred next = (CompletableDeferred) it.next();
            
            AbortException cause = new AbortException();
            next.completeExceptionally(
                cause
            );
            
        }
        
        Iterator idleIt = idleJobs.values().iterator();
        while (idleIt.hasNext()) {
            CompletableDeferred next = (CompletableDeferred) idleIt.next();
            AbortException cause = new AbortException();
            next.completeExceptionally(
                cause
            );   
        }
        
        Iterator loadIt = loadJobs.values().iterator();
        while (loadIt.hasNext()) {
            CompletableDeferred next = (CompletableDeferred) loadIt.next();
            next.cancel(null);
        }
    }

    public static AudioTakeSaver newTask(Context context) {
        AudioTakeSaver task = new AudioTakeSaver();
        task.context = context;
        // The fence orders the context write before the reference is handed out.
        VarHandle.storeStoreFence();
        return task;
    }

    public static void scheduleIdleStop() {
        // Any earlier posting is removed first, so at most one idle task is queued and each call
        // restarts the countdown.
        mainHandler.removeCallbacks(idleStopTask);
        // The task is posted only when there are no running or idle jobs and neither pendingWork
        // nor pendingStop is set. The delay is 5 * 60 * 1000 = 300000 ms.
        if (runningJobs.isEmpty() && !(!idleJobs.isEmpty()) && !pendingWork && !pendingStop) {
            mainHandler.postDelayed(idleStopTask, IDLE_TIMEOUT_MS);
        }
    }

    public static TranscribeStats buildStats(EngineResult transcribeResult, EngineResult cleanupResult) {
        BaseBundle bundle = transcribeResult.bundle;
        long transcribeMs = bundle.getLong("transcribe_ms");

        // A -1 default turns a missing or negative load_ms into null. A missing transcribe_ms
        // reads as 0.
        long longValue1 = bundle.getLong("load_ms", -1L);
        Long loadMs;
        if (longValue1 >= 0) 
            loadMs  = longValue1;
        else
            loadMs = null;
        
        Long cleanupMs = null;
        if (cleanupResult != null) {
            long cleanupMs2 = cleanupResult.bundle.getLong("cleanup_ms", -1L);
            if (cleanupMs2 >= 0) {
                cleanupMs=  cleanupMs2;
            }
        }
        
        long longValue3 = bundle.getLong("peak_kb");
        // Keeps the larger peak of the two bundles; 40000 and 52000 give 52000. Without a cleanup
        // result the peak is compared with 0.
        long peakKb = Math.max(longValue3, cleanupResult != null ? cleanupResult.bundle.getLong("peak_kb") : 0L);
        TranscribeStats stats = new TranscribeStats();
        stats.transcribeMs = transcribeMs;
        stats.loadMs = loadMs;
        stats.cleanupMs = cleanupMs;
        stats.peakKb = peakKb;
        VarHandle.storeStoreFence();
        
        return stats;
    }

    public static void postStatus(String status) {
       // The status is delivered on the main thread through mainHandler.
       RunnableTask2 runnable2 = new RunnableTask2((byte) 7);
       runnable2.target = status;
       VarHandle.storeStoreFence();
       mainHandler.post(runnable2);
   }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
