/*
 * Suspend helpers that do the blocking part of a screen action on Dispatchers.IO, then act on the
 * result back on the caller's context. The actions are loading or playing history entries,
 * checking or choosing a model, refreshing model download state, and importing word rules from a
 * file. A memory sampler polls the process status every 250 ms and raises a shared MemoryPeak.
 * Each helper takes the activity it updates and touches it only after its IO step returns.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import kz.ralvanix.diktant.R
import kz.ralvanix.diktant.ui.HistoryActivity
import kz.ralvanix.diktant.ui.MainActivity
import kz.ralvanix.diktant.ui.ModelActivity
import kz.ralvanix.diktant.ui.OnboardingActivity
import kz.ralvanix.diktant.ui.WordsActivity

suspend fun stopRecording(recorder: AudioRecorder, onStopped: () -> kotlin.Unit) {
    recorder.stop(onStopped)
}

// Keeps the highest value read from /proc/self/status until the job ends or the file can't be read
suspend fun CoroutineScope.readProcessMemory(peak: MemoryPeak) {
    while (isActive) {
        try {
            val previous = peak.value
            val status = File("/proc/self/status").readText(Charsets.UTF_8)
            // If the pattern finds nothing or the number does not parse, rss becomes 0, so maxOf
            // keeps the previous peak unchanged.
            val rss = ProcStatus.pattern.find(status, 0)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
            peak.value = maxOf(previous, rss)
        } catch (e: IOException) {
            // An IOException ends the sampling for good; it is not retried on the next tick.
            return
        }
        delay(250)
    }
}

suspend fun historyLoad(activity: HistoryActivity, entry: HistoryEntry2) {
    withContext(Dispatchers.IO) {
        DictationSuspendTask(activity, entry, null, 4.toByte()).runSuspend(kotlin.Unit)
    }
    // The reload runs only after the IO task has completed.
    activity.loadEntries()
}

suspend fun historyAudio(activity: HistoryActivity, name: String) {
    val audio = withContext(Dispatchers.IO) {
        DictationSuspendTask(activity, name, null, 5.toByte()).runSuspend(kotlin.Unit) as AudioItem?
    }
    // A null result from the task shows a short failure toast instead of starting playback.
    if (audio == null) {
        Toast.makeText(activity, R.string.history_play_failed, Toast.LENGTH_SHORT).show()
    } else {
        activity.playAudio(audio)
    }
}

suspend fun mainCheckModel(activity: MainActivity, model: FileItem2) {
    val ready = withContext(Dispatchers.IO) {
        activity.modelStore.isVerified(model)
    }
    // ModelActivity opens only when verification on IO returns false, and the intent carries
    // "tone_replaced" set to true.
    if (!ready) {
        val intent = Intent(activity, ModelActivity::class.java).putExtra("tone_replaced", true)
        activity.startActivity(intent)
    }
}

suspend fun modelRefresh(activity: ModelActivity, state: ExecutionState) {
    // The cached downloadState is used only while the state is RunningState and the cache is
    // non-null; in every other case refreshState() supplies it.
    val downloadState: StoreState = (if (state is RunningState) activity.downloadState else null)
        ?: activity.refreshState()
    activity.updateUi(state, downloadState)
}

suspend fun onboardingModel(activity: OnboardingActivity, model: FileItem2) {
    val id = model.id
    val check = withContext(Dispatchers.IO) {
        activity.checkModelStep(model)
    }
    val installed = check.installed
    val hasSpace = check.hasSpace
    // The checks run in a fixed order: already installed, this model's session running, another
    // session running, enough space, no space.
    if (installed) {
        activity.goToStep(OnboardingStep.MODEL)
        return
    }
    // A session already running for this model's id just moves onboarding on, without starting a
    // second session.
    if (RecordingController.currentSessionId() == id) {
        activity.goToStep(OnboardingStep.MODEL)
        return
    }
    if (RecordingController.currentSessionId() != null) {
        // While another session runs, this model's id is appended to modelDownloadWanted instead
        // of starting a new session.
        activity.store.update { Settings2.copyWith(it, null, 0, 0, null, false, false, null, null, null, it.modelDownloadWanted + model.id, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -2049, 31) }
        activity.goToStep(OnboardingStep.MODEL)
    } else if (hasSpace) {
        Log.i("Diktant", "onboarding model download id=" + id)
        // With space free and no session running, a download session starts and onboarding moves
        // on.
        RecordingController.startSession(activity, model)
        activity.goToStep(OnboardingStep.MODEL)
    } else {
        // The no-space card is shown only once; afterwards onboarding moves on
        if (activity.worked) {
            activity.goToStep(OnboardingStep.MODEL)
            return
        }
        activity.worked = true
        Log.i("Diktant", "onboarding model no_space")
        // The first time, the screen stays on the current step and shows a NO_SPACE error.
        activity.updateProgress(ErrorState(ErrorKind.NO_SPACE))
    }
}

suspend fun wordsImport(activity: WordsActivity, uri: Uri) {
    // Any exception or a null stream yields null, which leads to the failure toast below.
    val raw = withContext(Dispatchers.IO) {
        try {
            val stream = activity.contentResolver.openInputStream(uri)
            if (stream == null) null else stream.bufferedReader().use {
                it.readText()
            }
        } catch (e: Exception) { null }
    }
    // Files over 5000 lines are refused as a whole, like unreadable ones.
    if (raw != null && raw.lines().size <= 5000) {
        var state = activity.currentState()
        var added = 0
        var replaced = 0
        val parsed = TextNormalizerHolder.parse(raw, RecognitionState.entries.toSet())
        // Issues reported by the parser count as errors before any item is applied.
        var errors = parsed.issues.size
        for (event in parsed.items) {
            val spoken = event.key
            when (event.kind.ordinal) {
                0, 1, 3 -> {
                    // Existing rules sharing a normalized variant with the imported one are replaced
                    val variants = event.variants
                    val incomingTargets = variants.map { TextNormalizerHolder.normalize(it) }.toSet()
                    val toRemove = state.words.filter { old ->
                        old.variants.any { t -> incomingTargets.contains(TextNormalizerHolder.normalize(t)) }
                    }
                    val remaining = state.words - toRemove.toSet()
                    // A rule that replaces nothing is refused when 2000 rules already remain. For
                    // example, with 1999 existing rules a non-overlapping rule is added, making
                    // 2000, and the next non-overlapping one becomes an error.
                    if (toRemove.isEmpty() && remaining.size >= 2000) {
                        errors++
                    } else {
                        // A replacement reuses the key of the first rule it removes; only a fresh
                        // rule takes nextId().
                        val appendId = toRemove.firstOrNull()?.key ?: state.nextId()
                        state = CountSnapshot.copy(state, remaining + ModelItem(appendId, variants, event.text, RecognitionState.USER, ""), null, null, 6)
                        if (toRemove.isEmpty()) { added++ } else { replaced++ }
                    }
                }
                // Items of this kind are never applied and always count as errors.
                2 -> errors++
                4 -> when (val outcome = state.addWord(event.text)) {
                    is Success -> {
                        // addWord returns the new state on Success; a Refused outcome with reason
                        // DUPLICATE is skipped without counting as an error.
                        state = outcome.value
                        added++
                    }
                    is Refused -> if (outcome.why != StatusType.DUPLICATE) { errors++ }
                    else -> throw NoWhenBranchMatchedException()
                }
                // A spoken key already in state.add is skipped silently, neither added nor counted
                // as an error.
                5 -> if (!state.add.contains(spoken)) {
                    state = CountSnapshot.copy(state, null, null, state.add + spoken, 3)
                    added++
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        val result = ImportResult(state, added, replaced, errors)
        Log.i("Diktant", "words import added=" + added + " replaced=" + replaced + " errors=" + errors)
        // The summary is shown through the reload callback, after the final state has been
        // applied.
        activity.reload(state) { activity.showImportSummary(result) }
        return
    }
    Log.i("Diktant", "words import failed")
    val bad = activity.getString(R.string.words_import_file_failed)
    activity.toast(bad)
}
