/*
 * Runs one of several background jobs as a single suspend function, picked by a numeric kind given
 * at construction. The jobs are: processing the recording backlog, building a plain-text
 * diagnostics report, releasing a tone generator after a short pause, rendering dictation state,
 * awaiting a deferred, forwarding events to a collector, clearing history, and observing
 * share-import state. The constructor fixes the kind and stores the object the job works on in the
 * mutable context field; invoke then casts that field to the type its branch expects. The backlog
 * job reports its progress through BacklogRegistry.state.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.media.ToneGenerator
import android.os.Build
import android.util.Log
import java.io.IOException
import java.time.LocalDate
import java.util.Timer
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kz.ralvanix.diktant.service.DictationAccessibilityService
import kz.ralvanix.diktant.share.ShareActivity
import kz.ralvanix.diktant.ui.DiagnosticsActivity
import kz.ralvanix.diktant.ui.SettingsActivity

/**
 * Suspend body shared by several background jobs of the app.
 * [kind] selects the job, [context] holds the object it works on and
 * [started] carries the job's boolean option.
 */
class BackgroundTaskCoroutine private constructor(
    val kind: Byte,
    var context: Any?,
    var started: Boolean,
) : suspend (Any?) -> Any? {

    /**
     * The no-argument form selects kind 5, the only branch that reads the invoke argument instead
     * of context, so no context is needed.
     */
    constructor() : this(5, null, false)

    /**
     * Leaves started false, so kind 1 masks log details and kind 6 only clears history.
     */
    constructor(context: Any?, kind: Byte) : this(kind, context, false)

    /**
     * Used where the boolean option matters: keepDetails for kind 1, deleting recordings too for
     * kind 6.
     */
    constructor(activity: BaseActivity, started: Boolean, kind: Byte) : this(kind, activity, started)

    /** Java passes (context, completion, kind); the completion is not used. */
    constructor(context: Any?, completion: Continuation<*>?, kind: Byte) : this(kind, context, false)

    /**
     * Dispatches on kind and returns a branch-specific value: Unit for most jobs, the report
     * String for 1, the awaited result for 4. Any kind from 7 up, or a negative one, falls through
     * to the share-import branch.
     */
    override suspend fun invoke(value: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                val hostContext = context as Context
                // The running state is published before any dependency is built, so a failure
                // while wiring them up is also reported through the state set by the catch blocks.
                BacklogRegistry.state.value = BacklogRunning.INSTANCE
                try {
                    val recordings = RecordingRepository().apply { context = hostContext }
                    val cleanup = DictationEngine.newTask(hostContext)
                    // Paired with the release in finally under the "backlog" name, so the
                    // recognizer is handed back on success, error or cancellation.
                    val sharedCleanup = RecognizerHost.acquire(hostContext)
                    val registry = MultiHandler(hostContext)
                    val appContext = hostContext.applicationContext
                    val settings = PrefsStore.profileInstallerManager.getInstaller(appContext)
                    val diagnostics = TextCheckProcessor().apply { context = appContext; textPipeline = lazy(LazyInitializer(0).apply { context = appContext; this.settings = settings }) }
                    val settingsReader =
                        PrefsStore.profileInstallerManager.getInstaller(hostContext.applicationContext)
                    val result = BacklogProcessor(
                        recordings,
                        cleanup,
                        sharedCleanup,
                        registry,
                        diagnostics,
                        settingsReader,
                    ).processBacklog(ProgressListener())
                    // The result's processed and total counts become the final state, e.g. 3 of 5
                    // gives written = 3, total = 5.
                    BacklogRegistry.state.value = CopyProgress().apply { written = result.processed; total = result.total }
                } catch (error: CancellationException) {
                    Log.i("Diktant", "backlog cancelled")
                    BacklogRegistry.state.value = BacklogRunner.INSTANCE
                    // Rethrown so coroutine cancellation still reaches the caller; swallowing it
                    // would let the job look like it finished normally.
                    throw error
                } catch (error: Exception) {
                    Log.w("Diktant", "backlog stopped reason=" + error.javaClass.simpleName)
                    // Other failures are logged by class name only and not rethrown, so the job
                    // ends quietly with the same state as a cancel.
                    BacklogRegistry.state.value = BacklogRunner.INSTANCE
                } finally {
                    RecognizerHost.release("backlog")
                }
                // Reached after success or a handled failure; the caller gets Unit either way.
                Unit
            }
            1 -> {
                val activity = context as DiagnosticsActivity
                // When true, the log lines in the report keep their details; otherwise they pass
                // through DetailMask.
                val keepDetails = this.started
                val appContext = activity.applicationContext
                val settings = PrefsStore.profileInstallerManager.getInstaller(appContext).currentSettings()
                val stats = StatsStore(appContext)
                val verifier = ModelStore().apply { context = appContext.applicationContext }
                val device = CompatUtils.getStorageStatus(appContext)
                val vendor =
                    Build.MANUFACTURER
                val model =
                    Build.MODEL
                val soc =
                    Build.SOC_MODEL
                val memory =
                    CleanupSettings.getTotalMemory(appContext)
                val sdk = Build.VERSION.SDK_INT
                val fingerprint =
                    Build.DISPLAY
                val freeSpace = appContext.filesDir.usableSpace
                val source =
                    try {
                        val installer =
                            appContext.packageManager.getInstallSourceInfo(appContext.packageName)
                        when {
                            installer.installingPackageName == "com.android.vending" -> "play"
                            installer.packageSource == android.content.pm.PackageInstaller.PACKAGE_SOURCE_LOCAL_FILE ||
                                installer.packageSource == android.content.pm.PackageInstaller.PACKAGE_SOURCE_DOWNLOADED_FILE -> "file"
                            else -> "code_${installer.packageSource}"
                        }
                    } catch (_: android.content.pm.PackageManager.NameNotFoundException) {
                        "unknown"
                    }
                val language = Checks.appLanguage(appContext)
                val dictationLanguage = settings.dictationLanguage.name
                // Each catalogue model and the cleanup model becomes a name and status pair; any
                // result other than VerifiedState or UncheckedItems counts as "missing".
                val models = ((ModelCatalog.ALL_MODELS as List<FileItem2>) + ModelCatalog.CLEANUP_MODEL).map { entry ->
                    val status = verifier.verifyModelFiles(entry)
                    entry.name to when {
                        status == VerifiedState.INSTANCE -> "verified"
                        status is UncheckedItems -> "unverified"
                        else -> "missing"
                    }
                }
                // The service counts as on only while its static instance is set.
                val serviceOn = DictationAccessibilityService.instance != null
                val microphoneOn = Checks.checkSelfPermission(
                    appContext,
                    "android.permission.RECORD_AUDIO",
                ) == PackageManager.PERMISSION_GRANTED
                val trigger = settings.triggerMode.name
                val cleanupOn = device.useAlternateText
                val historyOn = settings.historyEnabled
                val samples = stats.speedSamples()
                val outcomes = stats.outcomes()
                // Epoch day used as the anchor for the seven-day window below.
                val today = LocalDate.now().toEpochDay()

                // Own log lines from logcat; the process is stopped if it takes longer than 5 s.
                val lines: List<String> =
                    try {
                        // -d dumps the current buffer and exits, and -s limits output to the app's
                        // log tag; stderr is merged so errors do not block the read.
                        val process = ProcessBuilder("logcat", "-d", "-s", "Diktant:*")
                            .redirectErrorStream(true)
                            .start()
                        // A daemon timer, so a pending timeout never keeps the process alive.
                        val timer = Timer(true)
                        val timeout = ProcessTimeout(process)
                        timer.schedule(timeout, 5000L)
                        try {
                            process.inputStream.bufferedReader()
                                .readLines()
                                .takeLast(300)
                                .filter { it.contains("Diktant") }
                        } finally {
                            // Cancelled after the read, so the timeout never fires on a process
                            // that already finished.
                            timer.cancel()
                        }
                    } catch (error: IOException) {
                        Log.w("Diktant", "diag log failed " + error.javaClass.simpleName)
                        // An I/O failure yields a report without log lines rather than failing the
                        // whole report.
                        emptyList()
                    }

                val builder = StringBuilder()
                appendField(builder, "device", "$vendor $model")
                appendField(builder, "soc", soc)
                // Bytes become whole mebibytes by integer division, e.g. 4294967296 / 1048576 =
                // 4096.
                appendField(builder, "memory_mb", memory / 1048576L)
                appendField(builder, "android_sdk", sdk)
                appendField(builder, "firmware", fingerprint)
                appendField(builder, "free_mb", freeSpace / 1048576L)
                appendField(builder, "version", "1.3.5 (10028)")
                appendField(builder, "install_source", source)
                appendField(builder, "app_language", language)
                appendField(builder, "dictation_language", dictationLanguage)
                for ((name, status) in models) {
                    appendField(builder, "model", "$name $status")
                }
                appendField(builder, "service", if (serviceOn) "on" else "off")
                appendField(builder, "microphone", if (microphoneOn) "on" else "off")
                appendField(builder, "trigger", trigger)
                appendField(builder, "ai_cleanup", if (cleanupOn) "on" else "off")
                appendField(builder, "history", if (historyOn) "on" else "off")
                appendField(builder, "verdict_memory", verdictLabel(device.primaryLevel))
                appendField(builder, "verdict_space", verdictLabel(device.secondaryLevel))
                appendField(builder, "verdict_speed", verdictLabel(device.tertiaryLevel))

                builder.append("\n[speed: at_ms model per10s_ms load_ms cleanup_ms cleanup_timeouts peak_anon_kb]\n")
                for (sample in samples.finished) {
                    // One line per finished sample, fields joined by spaces; a null thermal or
                    // power value prints as "-".
                    builder.append(
                        listOf(
                            sample.timestamp,
                            sample.mode,
                            sample.cpuPpm,
                            sample.thermal ?: "-",
                            sample.power ?: "-",
                            sample.failures,
                            sample.latency,
                        ).joinToString(" ")
                    )
                    builder.append('\n')
                }
                // Unfinished samples are only counted, not listed.
                appendField(builder, "samples_unfinished", samples.unfinished.size)

                // Per outcome: count over all time and over the last seven days.
                builder.append("\n[outcomes: kind all week]\n")
                for (outcome in Outcome.entries) {
                    builder.append(outcome.name)
                    builder.append(' ')
                    // An outcome never recorded prints 0 instead of null.
                    builder.append(outcomes.total[outcome] ?: 0L)
                    builder.append(' ')
                    // The window is inclusive on both ends and covers seven days: with today =
                    // 19000, days 18994 to 19000 count.
                    val week = outcomes.byDay.filterKeys { day -> today - 6L <= day && day <= today }
                    var weekCount = 0L
                    for (day in week.values) {
                        weekCount += day[outcome] ?: 0L
                    }
                    builder.append(weekCount)
                    builder.append('\n')
                }

                // Lines containing "base=" or "llama: " are dropped entirely; the rest have
                // saved-recording and saved-text-failure messages rewritten to fixed text.
                val logLines = lines.mapNotNull { line ->
                    if (!line.contains("base=") && !line.contains("llama: ")) {
                        var text = LogPatterns.SAVED_TEXT_FAILURE_PATTERN.replace(
                            LogPatterns.SAVED_RECORDING_PATTERN.replace(line, "saved < file> "),
                            "saved text failed",
                        )
                        // Without the option, details in the text are masked as well.
                        if (!keepDetails) {
                            text = LogPatterns.APP_FILTER_PATTERN.replaceWith(text, DetailMask())
                        }
                        // Each remaining line is cut to at most 320 characters.
                        text.take(320)
                    } else {
                        null
                    }
                }
                builder.append("\n[log: ")
                builder.append(logLines.size)
                builder.append(" lines]\n")
                for (line in logLines) {
                    builder.append(line)
                    builder.append('\n')
                }
                // The finished report is this branch's return value.
                builder.toString()
            }
            2 -> {
                // The 140 ms wait before release gives a tone started just before time to sound
                // before the generator is freed.
                delay(140)
                (context as ToneGenerator).release()
                Unit
            }
            3 -> {
                val service = context as DictationAccessibilityService
                val controller = service.controller
                (controller!!.stateHolder as StateHolder).flow.collectLatest(DictationStateHandler(2, service, DictationAccessibilityService::class.java, "render", "render(Lunnamed/DictationState;)V", 4) as suspend (Any?) -> kotlin.Unit)
                Unit
            }
            // Suspends until the deferred completes and returns its value, or rethrows its
            // failure.
            4 -> (context as kotlinx.coroutines.CompletableDeferred<*>).await()
            5 -> {
                // Passes the events on to the collector this job was started with.
                @Suppress("UNCHECKED_CAST")
                val collector = value as FlowCollector<Any?>
                // Fresh counter and holder refs are made on each call, so separate collections
                // never share that state.
                EventHub.events.collect(ForwardingCollector(kotlin.jvm.internal.Ref.IntRef(), kotlin.jvm.internal.Ref.ObjectRef<Any?>(), collector))
            }
            6 -> {
                val history = HistoryStore.get(context as SettingsActivity)
                // Locked on the history object while counting and deleting, so other code locking
                // on the same object never sees a half-cleared store.
                synchronized(history) {
                    // The row count is read only for the log line below; the database is closed
                    // afterwards.
                    val entries = (history.third as HistoryDbHelper).readableDatabase
                        .compileStatement("SELECT COUNT(*) FROM entries")
                        .simpleQueryForLong()
                        .toInt()
                    (history.third as HistoryDbHelper).close()
                    // A missing or unreadable directory gives null from listFiles and is treated
                    // as empty.
                    val files = (history.first as java.io.File).listFiles() ?: emptyArray()
                    var audio = 0
                    for (file in files) {
                        // Only .m4a files are counted as audio, but the next loop deletes every
                        // file in the directory.
                        if (file.name.endsWith(".m4a")) {
                            audio++
                        }
                    }
                    for (file in files) {
                        file.delete()
                    }
                    Log.i("Diktant", "history cleared entries=$entries audio=$audio")
                }
                // With the option set, saved recordings and text documents are deleted too.
                if (this.started) {
                    val settings = context as SettingsActivity
                    val repository = RecordingRepository().apply { context = settings }
                    val files = (repository.getRecordings() as List<AudioItem>).map { it.record.uri }
                    val texts = repository.getTextDocumentMap().values.map { it as android.net.Uri }
                    var deleted = 0
                    // distinct stops a URI that is both a recording and a text document from being
                    // deleted twice; each failed delete adds 0.
                    for (uri in (files + texts).distinct()) {
                        deleted += try {
                            settings.contentResolver.delete(uri, null, null)
                        } catch (_: Exception) {
                            0
                        }
                    }
                    // Clears the stored silent_takes value so nothing still points at the deleted
                    // takes.
                    settings.applicationContext
                        .getSharedPreferences("backlog", Context.MODE_PRIVATE)
                        .edit()
                        .remove("silent_takes")
                        .apply()
                    Log.i("Diktant", "recordings deleted files=$deleted")
                }
                Unit
            }
            else -> {
                val activity = context as ShareActivity
                // Suspends for as long as the share-import state is collected, passing each value
                // to the observer bound to this activity.
                ShareImporter.state.collect(StateObserver(1).apply { this.activity = activity })
            }
        }
    }
}
