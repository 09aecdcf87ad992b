package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The model download manager: one download at a time, from the model's base URL (or the mirror
 * set under the "model_mirror" key of the "diktant" preferences) into models/&lt;id&gt;.part/ with
 * HTTP Range resume, each file checked against the catalog's sha256, moved into models/&lt;id&gt;/
 * and vouched for in the marks file by ModeTag.verifyFileMarks. Wanted ids queue in the
 * settings' modelDownloadWanted. Its state is Running(progress), Error(kind) or Done.
 */
public final class RecordingController {
    public static final RecordingController INSTANCE = new RecordingController();
    public static final RecordingController instance = INSTANCE;

    /** Preferences key of a base replacing the catalog's scheme and host, e.g. http://127.0.0.1:8080. */
    public static final String MIRROR_KEY = "model_mirror";
    /** Free space kept beyond the download, as on the storage status screen. */
    public static final long SPACE_MARGIN = 300000000L;

    public static final MutableStateFlow<ExecutionState> state = StateFlowKt.MutableStateFlow(DoneState.INSTANCE);
    /** The model of the running download, null when none runs. */
    public static volatile FileItem2 model;
    private static volatile boolean cancelled;
    private static volatile HttpURLConnection connection;

    private RecordingController() {
    }

    /** Id of the model being downloaded, or null. */
    public static String currentSessionId() {
        FileItem2 running = model;
        return running == null ? null : running.id;
    }

    public static String currentModelId() {
        return currentSessionId();
    }

    /** True when the model's files are downloaded and verified. */
    public static boolean isComplete(Context context, FileItem2 m) {
        return storeFor(context).isVerified(m);
    }

    /** Resumes queued downloads (ModelPreloader) unless one is running; preferred is skipped. */
    public static void launchIfIdle(Context context, String preferred) {
        if (model != null) {
            return;
        }
        Context app = context.getApplicationContext();
        PrefsStore settings = PrefsStore.profileInstallerManager.getInstaller(app);
        String skip = preferred == null ? "" : preferred;
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> ModelPreloaderKt.preloadModels(app, settings, skip, continuation));
    }

    public static void run(Context context, String preferred) {
        launchIfIdle(context, preferred);
    }

    /**
     * Queues the model and starts its download unless a download already runs (the queued id is
     * then started later by launchIfIdle).
     */
    public static synchronized void startSession(Context context, FileItem2 m) {
        Context app = context.getApplicationContext();
        queue(app, m.id, true);
        if (model != null) {
            return;
        }
        model = m;
        cancelled = false;
        ModelStore store = storeFor(app);
        state.setValue(running(m.sizeBytes() - store.getDownloadSize(m), m.sizeBytes()));
        new Thread(() -> {
            ExecutionState end;
            try {
                end = download(app, store, m);
            } catch (CancellationException e) {
                end = DoneState.INSTANCE;
            }
            Log.i("Diktant", "model download id=" + m.id + " end=" + end);
            ErrorKind kind = end instanceof ErrorState ? ((ErrorState) end).kind : null;
            // Network failures stay queued so the download resumes later; anything else leaves.
            if (kind != ErrorKind.NO_NETWORK && kind != ErrorKind.DIAL_FAILED && kind != ErrorKind.DOWNLOAD_FAILED) {
                queue(app, m.id, false);
            }
            synchronized (RecordingController.class) {
                model = null;
                state.setValue(end);
            }
        }, "model-download").start();
    }

    /** Stops the running download; its partial files stay for a later resume. */
    public static void cancel() {
        if (model == null) {
            return;
        }
        cancelled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    private static ExecutionState download(Context app, ModelStore store, FileItem2 m) {
        File dir = store.getModelFile(m);
        File partDir = store.getPartFile(m);
        if (dir == null || partDir == null || !(dir.isDirectory() || dir.mkdirs())
                || !(partDir.isDirectory() || partDir.mkdirs())) {
            return new ErrorState(ErrorKind.OPEN_FAILED);
        }
        long remaining = store.getDownloadSize(m);
        if (dir.getUsableSpace() < remaining + SPACE_MARGIN) {
            return new ErrorState(ErrorKind.NO_SPACE);
        }
        if (!online(app)) {
            return new ErrorState(ErrorKind.NO_NETWORK);
        }
        long total = m.sizeBytes();
        long[] done = {total - remaining};
        String base = baseUrl(app, m);
        Map<String, String> hashes = new HashMap<>();
        for (ModelFile file : m.files) {
            File target = new File(dir, file.name);
            if (target.isFile() && target.length() == file.bytes) {
                continue;
            }
            File part = new File(partDir, file.name);
            ExecutionState failed = fetch(base + file.name, part, file.bytes, done, total);
            if (failed != null) {
                return failed;
            }
            String hash;
            try (InputStream in = new FileInputStream(part)) {
                hash = CommonUtils.sha256Hex(in, RecordingController::checkCancelled);
            } catch (IOException | java.security.NoSuchAlgorithmException e) {
                return new ErrorState(ErrorKind.OPEN_FAILED);
            }
            if (!hash.equalsIgnoreCase(file.sha256)) {
                Log.w("Diktant", "model file sha256 mismatch name=" + file.name);
                part.delete();
                return new ErrorState(ErrorKind.VERIFY_FAILED);
            }
            target.delete();
            if (!part.renameTo(target)) {
                return new ErrorState(ErrorKind.OPEN_FAILED);
            }
            hashes.put(file.name, hash);
        }
        partDir.delete();
        // The store's own verify code writes the marks file; files hashed just now are not re-read.
        VerifyResult result = ModeTag.verifyFileMarks(m, dir, store.getVerifiedListFile(m), MapsKt.emptyMap(),
                ModelStore::statFile, f -> {
                    String known = hashes.get(f.getName());
                    return known != null ? known : FileSha256Kt.defaultSha256(f);
                });
        if (!result.corruptNames.isEmpty() || !store.refreshVerified(m)) {
            return new ErrorState(ErrorKind.VERIFY_FAILED);
        }
        return DoneState.INSTANCE;
    }

    /** GETs url from the part file's length on (Range) until it holds bytes; null when it does. */
    private static ExecutionState fetch(String url, File part, long bytes, long[] done, long total) {
        long offset = part.length();
        if (offset > bytes) {
            part.delete();
            offset = 0L;
        }
        if (offset == bytes) {
            return null;
        }
        HttpURLConnection http;
        int code;
        try {
            http = (HttpURLConnection) new URL(url).openConnection();
            connection = http;
            http.setConnectTimeout(30000);
            http.setReadTimeout(60000);
            if (offset > 0) {
                http.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            checkCancelled();
            code = http.getResponseCode();
        } catch (UnknownHostException e) {
            return new ErrorState(ErrorKind.NO_NETWORK);
        } catch (IOException e) {
            checkCancelled();
            return new ErrorState(ErrorKind.DIAL_FAILED);
        }
        try {
            if (code == 200 && offset > 0) {
                // The server ignored the Range: the body starts at byte 0.
                done[0] -= offset;
                offset = 0L;
            } else if (code != 200 && code != 206) {
                return new ErrorState(ErrorKind.DIAL_FAILED);
            }
            OutputStream out;
            try {
                out = new FileOutputStream(part, offset > 0);
            } catch (IOException e) {
                return new ErrorState(ErrorKind.OPEN_FAILED);
            }
            try (InputStream in = http.getInputStream(); OutputStream sink = out) {
                byte[] buffer = new byte[65536];
                long written = offset;
                long shown = 0L;
                int n;
                while (written < bytes && (n = in.read(buffer, 0, (int) Math.min(buffer.length, bytes - written))) != -1) {
                    checkCancelled();
                    sink.write(buffer, 0, n);
                    written += n;
                    done[0] += n;
                    if (done[0] - shown >= 1048576L || written == bytes) {
                        shown = done[0];
                        state.setValue(running(done[0], total));
                    }
                }
                return written == bytes ? null : new ErrorState(ErrorKind.DOWNLOAD_FAILED);
            } catch (IOException e) {
                checkCancelled();
                return new ErrorState(ErrorKind.DOWNLOAD_FAILED);
            }
        } finally {
            connection = null;
            http.disconnect();
        }
    }

    private static void checkCancelled() {
        if (cancelled) {
            throw new CancellationException("model download cancelled");
        }
    }

    /** Without the network-state permission the check is skipped and the request itself tells. */
    static boolean online(Context app) {
        if (app.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The catalog base, or the same path under the mirror when one is set. */
    static String baseUrl(Context app, FileItem2 m) {
        SharedPreferences prefs = app.getSharedPreferences("diktant", Context.MODE_PRIVATE);
        String mirror = prefs.getString(MIRROR_KEY, null);
        if (mirror == null || mirror.isEmpty()) {
            return m.baseUrl;
        }
        int path = m.baseUrl.indexOf('/', m.baseUrl.indexOf("://") + 3);
        String trimmed = mirror.endsWith("/") ? mirror.substring(0, mirror.length() - 1) : mirror;
        return trimmed + m.baseUrl.substring(path);
    }

    private static RunningState running(long downloaded, long total) {
        RunningState running = new RunningState();
        running.progress = new Progress(downloaded, total);
        return running;
    }

    private static ModelStore storeFor(Context context) {
        ModelStore store = new ModelStore();
        store.context = context.getApplicationContext();
        return store;
    }

    /** Adds the id to, or removes it from, the settings' download queue. */
    private static void queue(Context app, String id, boolean add) {
        PrefsStore.profileInstallerManager.getInstaller(app).update(it -> Settings2.copyWith(it, null, 0, 0, null, false,
                false, null, null, null, add ? SetsKt.plus(it.modelDownloadWanted, id) : SetsKt.minus(it.modelDownloadWanted, id),
                false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null,
                false, 0, 0, -2049, 31));
    }
}
