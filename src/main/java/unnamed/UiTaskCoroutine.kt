/*
 * Suspend helpers for activities and controllers that do blocking work on Dispatchers.IO and then
 * update the UI on the caller's context.
 */
package unnamed

import android.net.Uri
import android.util.Log
import android.widget.LinearLayout
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.R
import kz.ralvanix.diktant.ui.HistoryActivity
import kz.ralvanix.diktant.ui.ModelActivity
import kz.ralvanix.diktant.ui.OnboardingActivity
import kz.ralvanix.diktant.ui.SettingsActivity
import kz.ralvanix.diktant.ui.WordsActivity

internal suspend fun TranscriptController.insertTranscriptTask(audio: PcmAudio, info: TranscriptInfo) = insertTranscript(audio, info)

/**
 * With v set, returns the raw recognized text; otherwise returns the result of saving the
 * recording; any failure other than cancellation gives null.
 */
internal suspend fun AudioTakeSaver.recognizeTask(audio: PcmAudio, v: Boolean, label: String): String? = try {
    if (v) (recognize(audio, false) as TranscriptResult).rawText else saveRecording(audio, label)
} catch (e: CancellationException) {
    throw e
} catch (ignored: Exception) {
    null
}

internal suspend fun HistoryActivity.offerWordSuggestions(entry: HistoryEntry2, query: String) {
    withContext(Dispatchers.IO) { AppActionCoroutine(this@offerWordSuggestions, entry, query, null, 2.toByte()).runSuspend(kotlin.Unit) }
    loadEntries()
    // Words already in the entry's final text are never offered again.
    val known = CommonUtils.tokenizeWords(entry.finalText).map { it.key }.toSet()
    val fresh = mutableListOf<String>()
    val words = CommonUtils.tokenizeWords(query)
    var i = 0
    // Stops once three phrases are collected.
    while (i < words.size && fresh.size < 3) {
        if (words[i].key in known) {
            i += 1
            continue
        }
        // Up to three new words in a row form one phrase when only blanks separate them.
        var j = i
        // The phrase grows while the next word is new and the gap is only spaces, tabs or no-break
        // spaces; j - i < 2 caps a phrase at three words. For example, with known word "hello",
        // the query "hello big red dog, cat" yields "big red dog", then "cat", because a comma
        // breaks the gap.
        while (j + 1 < words.size && j - i < 2 && words[j + 1].key !in known &&
            query.substring(words[j].end, words[j + 1].start).let { gap ->
                gap.isNotEmpty() && gap.all { it == ' ' || it == '\t' || it == '\u00A0' }
            }
        ) j += 1
        val phrase = query.substring(words[i].start, words[j].end)
        // Phrases with no letter, such as numbers, are dropped, and so are repeats.
        if (phrase.any { it.isLetter() } && phrase !in fresh) fresh.add(phrase)
        i = j + 1
    }
    if (fresh.isEmpty()) return
    // Every suggestion starts checked; the positive button adds only those still checked.
    val checked = BooleanArray(fresh.size) { true }
    RoundedAlertDialogBuilder(this)
        .setTitle(R.string.words_suggest_title)
        .setMultiChoiceItems(fresh.toTypedArray(), checked) { _, i, v -> checked[i] = v }
        .setNegativeButton(R.string.words_suggest_body, null)
        .setPositiveButton(R.string.words_suggest_add) { _, _ ->
            addWords(fresh.filterIndexed { i, _ -> checked[i] })
        }
        .show()
}

/**
 * Passes the current recording state together with freshly refreshed state.
 */
internal suspend fun ModelActivity.refreshModel() {
    updateUi(RecordingController.state.value, refreshState())
}

internal suspend fun OnboardingActivity.checkEnableFlag() {
    val facts = buildPermissionState()
    goToStep(OnboardingRules.nextMatching(OnboardingStep.ENABLE, facts))
}

internal suspend fun SettingsActivity.showSubscriptionNote(sections: LinearLayout, summary: LinearLayout) {
    // Latency is in milliseconds and shown as seconds with one decimal, so 1500 becomes 1.5,
    // formatted in the default locale; the grace line is added only when showWarning is set.
    val snapshot = withContext(Dispatchers.IO) { CompatUtils.getStorageStatus(this@showSubscriptionNote) }
    snapshot.latency?.let { ms ->
        summary.addView(
            CommonUtils.createInfoView(
                this,
                getString(R.string.settings_subscription_body, "%.1f".format(ms / 1000.0)),
                if (snapshot.showWarning) getString(R.string.settings_subscription_grace) else null,
            ),
        )
    }
    // Step views are added whether or not a latency was present.
    ComponentUtils.addStepViews(this, sections, snapshot)
}

internal suspend fun WordsActivity.exportWords(uri: Uri, registry: CountSnapshot) {
    val ok = withContext(Dispatchers.IO) { exportEntries(uri, registry) }
    // Logs the sizes of all three word lists whether or not the export succeeded.
    Log.i("Diktant", "words export ok=$ok user=${registry.words.size} mywords=${registry.built.size} off=${registry.add.size}")
    showMessage(getString(if (ok) R.string.words_export_done else R.string.words_export_failed))
}
