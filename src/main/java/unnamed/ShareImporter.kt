/*
 * Turns a shared content URI into text. It checks the source, copies the stream into a per-import
 * cache file under ProviderGuard, checks the audio track, decodes it to samples counted at 16000
 * per second, and cuts long audio at quiet points. Each block then goes through the recognizer and
 * the text pipeline, and the joined text is stored in history. The result comes back as Any: a
 * rejection, no-speech or done object. Progress goes to a state flow that only the job held in job
 * updates, and activeParts, locked on itself, keeps concurrent imports from deleting each other's
 * copies.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import java.io.Closeable
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object ShareImporter {
    // Only the job stored here may publish progress.
    var job: Job? = null

    /**
     * Starts as SharePending; importShare puts a ShareProgress here for each block.
     */
    val progressChannel = MutableStateFlow<Any>(SharePending)

    val state = progressChannel.asStateFlow()

    /**
     * With SupervisorJob, a failing child does not cancel the other children of this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Names of the temporary copies that running imports are still using.
    private val activeParts = HashSet<String>()

    /**
     * Every rejection in importShare goes through here, so each one is logged with the reason's
     * ext.
     */
    fun reject(reason: ShareRejectReason): ShareRejection {
        Log.i("Diktant", "share rejected reason=" + reason.ext)
        return ShareRejection(reason)
    }

    suspend fun importShare(context: Context, uri: Uri?, mimeHint: String): Any {
        val scheme = uri?.scheme
        val authority = uri?.authority
        val packageName = context.packageName
        // Checks run in order: a null scheme, then a non-content scheme, then the authority. A
        // missing authority, the package name or any authority starting with the package name and
        // a dot counts as OWN.
        val early = when {
            scheme == null -> ShareRejectReason.NO_STREAM
            scheme != "content" -> ShareRejectReason.SCHEME
            authority != null && authority != packageName && !authority.startsWith("$packageName.") -> null
            else -> ShareRejectReason.OWN
        }
        if (early != null) return reject(early)
        // Cannot be null here, because a null uri has a null scheme and was rejected above.
        val providerAuthority = uri!!.authority ?: ""
        if (ProviderGuard.isStuck(providerAuthority)) return reject(ShareRejectReason.STUCK)
        if (!PreferenceReader.hasModel(context) && !PreferenceReader.hasBundled(context)) {
            return reject(ShareRejectReason.NO_MODEL)
        }
        val resolver = context.contentResolver
        // Captured so the lambdas given to ProviderGuard and decodePcm check this coroutine's
        // cancellation.
        val callContext = coroutineContext
        val dir = File(context.cacheDir, "share")
        val part = synchronized(activeParts) {
            dir.mkdirs()
            // Leftovers from earlier imports are removed; copies of imports still running are kept.
            dir.listFiles()?.forEach { if (it.name !in activeParts) it.delete() }
            // A lone import uses share.part; one that starts while others still run takes the
            // first free name after it.
            val name = (0..activeParts.size).map { if (it == 0) "share.part" else "share$it.part" }.first { it !in activeParts }
            // Reserved under the lock so two imports cannot pick the same name; with share.part
            // held, the range 0..1 yields share1.part.
            File(dir, name).also { activeParts.add(name) }
        }
        var trackMime: String? = null
        var isVideo = false
        val decoded = try {
            val signal = CancellationSignal()
            val reference = AtomicReference<Closeable?>()
            val read = ProviderGuard.run(
                providerAuthority,
                { callContext.isActive },
                {
                    // The cancel callback cancels the open call and closes the stream already
                    // opened, which breaks a blocked copy.
                    signal.cancel()
                    reference.get()?.close()
                },
                {
                    // A missing descriptor is returned as a reason rather than thrown, so
                    // GuardDone carries it; null means the copy finished.
                    val descriptor = resolver.openTypedAssetFileDescriptor(uri, mimeHint, null, signal)
                    if (descriptor == null) {
                        ShareRejectReason.NO_STREAM
                    } else {
                        descriptor.use { afd ->
                            val input = afd.createInputStream()
                            reference.set(input)
                            input.use { stream -> part.outputStream().use { stream.copyTo(it) } }
                        }
                        null
                    }
                }
            )
            when (read) {
                is GuardDone -> {
                    val reason = read.value as ShareRejectReason?
                    if (reason != null) return reject(reason)
                    val track = openAudioTrack(part) ?: return reject(ShareRejectReason.UNREADABLE)
                    val extractor = track.extractor
                    val format = track.format
                    isVideo = track.isVideo
                    trackMime = format?.getString("mime")
                    val pcm = try {
                        val mime = format?.getString("mime")
                        // durationUs is converted to milliseconds; a format without it skips the
                        // duration limit.
                        val durationMs = if (format != null && format.containsKey("durationUs")) {
                            format.getLong("durationUs") / 1000L
                        } else {
                            null
                        }
                        val length = part.length()
                        // The size limit (50 MiB of copied file) applies only to video. For
                        // example, a 40-minute audio track gives DURATION, and a non-audio mime
                        // gives TYPE.
                        val problem = when {
                            mime == null -> if (isVideo) ShareRejectReason.NO_AUDIO else ShareRejectReason.TYPE
                            mime.startsWith("audio/") -> when {
                                isVideo && length > 52428800L -> ShareRejectReason.VIDEO_SIZE
                                durationMs != null && durationMs > 1800000L -> ShareRejectReason.DURATION
                                else -> null
                            }
                            else -> ShareRejectReason.TYPE
                        }
                        if (problem != null) {
                            val rejected = reject(problem)
                            extractor.release()
                            return rejected
                        }
                        decodePcm(track) { callContext.ensureActive() }
                    } catch (e: Throwable) {
                        extractor.release()
                        throw e
                    }
                    extractor.release()
                    pcm
                }
                GuardStuck -> return reject(ShareRejectReason.STUCK)
                // Cancellation becomes an exception so the coroutine unwinds instead of returning
                // a rejection.
                GuardCancelled -> throw CancellationException("share cancelled")
                is GuardFailed -> {
                    Log.w("Diktant", "share read failed reason=" + read.error.javaClass.simpleName)
                    return reject(ShareRejectReason.UNREADABLE)
                }
                else -> {
                    Log.i("Diktant", "share read given up reason=" + read.javaClass.simpleName)
                    return reject(ShareRejectReason.UNREADABLE)
                }
            }
        } finally {
            // Runs on every return and throw inside the try, so rejections also delete the copy
            // and free its name.
            part.delete()
            synchronized(activeParts) { activeParts.remove(part.name) }
        }
        val samples = decoded.samples
        val count = decoded.count
        // Cut long audio near every 180 s at the quietest 100 ms window after 160 s.
        val bounds = ArrayList<Int>()
        var start = 0
        // 2880000 samples is 180 s, and windows start at 160 s and step by 1600 samples. With
        // 4000000 samples, windows run from 2560000 to 2878400; if the quietest starts at 2700000,
        // the cut is 2700800. The 1299200 left fit, so bounds becomes [2700800, 4000000].
        while (count - start > 2880000) {
            val limit = 2880000 + start
            var window = max(start + 1600, start + 2560000)
            var quietest = Double.MAX_VALUE
            // Fallback cut at the limit; the cut moves to the middle of the quietest window, 800
            // samples in.
            start = limit
            while (true) {
                val next = window + 1600
                if (next > limit) break
                var energy = 0.0
                for (k in window until next) {
                    val value = samples[k].toDouble()
                    energy = value * value + energy
                }
                if (energy < quietest) {
                    start = 800 + window
                    quietest = energy
                }
                window = next
            }
            bounds.add(start)
        }
        // The last bound is always the sample count, so audio of 180 s or less is one block.
        bounds.add(count)
        // For example, 48000 samples give 3000 ms.
        val durationMs = count * 1000L / 16000L
        Log.i("Diktant", "share read ms=" + durationMs + " blocks=" + bounds.size + " track=" + trackMime + " video=" + isVideo)
        val recognizer = RecognizerHost.acquire(context)
        // Over 40 s the recognizer gets isShort false and the long-input notice is posted to the
        // recognizer's handler.
        val isLong = durationMs > 40000L
        val isShort = !isLong
        if (isLong) {
            RecognizerHost.handler.post { RecognizerHost.showLongInputNotice() }
        }
        val appContext = context.applicationContext
        val settings = PrefsStore.profileInstallerManager.getInstaller(appContext)
        // lazy runs LazyInitializer at most once, on first access.
        val punctuator = lazy(LazyInitializer(0).apply { this.context = appContext; this.settings = settings })
        val processor = TextCheckProcessor().apply { this.context = appContext; textPipeline = punctuator }
        val rawParts = ArrayList<String>()
        val texts = ArrayList<String>()
        var punctuation = CleanupMode.OFF
        var language: String? = null
        try {
            var from = 0
            for ((index, end) in bounds.withIndex()) {
                val progress = ShareProgress(index, bounds.size)
                // Imports not stored in job still transcribe but publish no progress; block 0 of 3
                // posts ShareProgress(0, 3).
                if (job == coroutineContext[Job]) {
                    progressChannel.value = progress
                }
                val length = end - from
                // Each sample is stored as two bytes, low byte first.
                val bytes = ByteArray(length shl 1)
                var peak = 0
                for (k in 0 until length) {
                    val sample = samples[from + k]
                    val offset = k shl 1
                    bytes[offset] = sample.toByte()
                    bytes[offset + 1] = (sample.toInt() shr 8).toByte()
                    if (abs(sample.toInt()) > peak) {
                        peak = abs(sample.toInt())
                    }
                }
                // abs(-32768) is 32768, so the peak is clamped to 32767.
                val chunk = AudioChunk(bytes, 16000, min(peak, 32767))
                val heard = recognizer.recognize(chunk, isShort)
                // Blocks with an error or blank text add nothing; the last language detected wins.
                if (heard.errorCode == null && !heard.rawText.isBlank()) {
                    val transcript = processor.runPipeline(heard, false)
                    val detected = transcript.extras?.get("language") as String?
                    if (detected != null) {
                        language = detected
                    }
                    rawParts.add(transcript.rawText)
                    texts.add(transcript.text)
                    // The result is marked DONE if any block was punctuated.
                    if (transcript.cleanupMode == CleanupMode.DONE) {
                        punctuation = CleanupMode.DONE
                    }
                }
                from = end
            }
        } finally {
            // The recognizer is released even when recognition throws.
            RecognizerHost.release("share")
        }
        // If no block produced text, no history entry is written.
        if (texts.isEmpty()) {
            Log.i("Diktant", "share no speech")
            return ShareNoSpeech
        }
        val resultContext = context.applicationContext
        val resultSettings = PrefsStore.profileInstallerManager.getInstaller(resultContext)
        val joined = texts.joinToString(" ")
        // Settings are read again here, so smartParagraphs reflects its value when recognition
        // ends.
        val text = if (resultSettings.currentSettings().smartParagraphs) TextFormatter.format(joined, "") else joined
        try {
            // The duration is taken from the full decoded sample count, and the raw text joins the
            // unprocessed block texts.
            HistoryStore.get(context).insert(
                HistoryEntry(
                    null, decoded.count * 1000L / 16000L, OutputTarget.FILE,
                    TextResult(rawParts.joinToString(" "), null, text, punctuation, mapOf("language" to language)), null
                ),
                null
            )
        } catch (e: Exception) {
            // history write is best-effort
        }
        // Counted only for the log; pieces from repeated spaces are ignored.
        val words = text.split(' ').count { !it.isBlank() }
        Log.i("Diktant", "share done blocks=" + bounds.size + " words=" + words)
        return ShareDone(text)
    }
}
