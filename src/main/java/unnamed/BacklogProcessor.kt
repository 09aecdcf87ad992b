/*
 * Transcribes each stored recording not yet marked silent, one at a time, and counts how many
 * texts were written and how many failed. Storage reads, text processing and writes run on the IO
 * dispatcher, and recognition runs in the caller's context. The silent set is kept under
 * "silent_takes" in the SharedPreferences held by prefs, and takes found silent are added to it so
 * that later runs skip them.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BacklogProcessor(
    val store: RecordingRepository,
    val writer: AudioTakeSaver,
    val retrier: TranscriptSource,
    val prefs: MultiHandler,
    val progressListener: ProgressReporter,
    val settings: PrefsStore,
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun processBacklog(onProgress: (Int, Int) -> kotlin.Unit): BacklogResult {
        // Takes whose base names are in the silent set are left out of the list; if the set is
        // missing, it reads as empty and nothing is excluded.
        val files = withContext(dispatcher) { store.getRecordingsExcluding((prefs.target as SharedPreferences).getStringSet("silent_takes", emptySet()) ?: emptySet<String>()) as List<TakeRecord> }
        Log.i("Diktant", "backlog started files=${files.size}")

        var written = 0
        var failed = 0
        for ((index, file) in files.withIndex()) {
            // Progress is 1-based and is reported before the file is loaded, so with 4 files the
            // callback receives (1, 4) through (4, 4).
            onProgress(index + 1, files.size)
            val data = withContext(dispatcher) { store.loadRecordingData(file) }

            if (data == null || data.data.isEmpty()) {
                failed++
                continue
            }

            val text: String? = try {
                val result = retrier.recognize(data, true)
                // An engine error (no model, engine failure) counts as failed; a silent result
                // becomes "" and never reaches processText, and the blank text sends it to the
                // silent-set branch below.
                if (result.errorCode != null) null else if (result.rawText.isBlank()) "" else withContext(dispatcher) { progressListener.processRequest(result).text }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it ends the whole run instead of being counted
                // as a failed file.
                throw e
            } catch (e: Exception) {
                HashUtils.logFailure(e, "backlog failed reason=", "Diktant")
                null
            }
            if (text == null) {
                failed++
            } else if (text.isNotBlank()) {
                val saved = withContext(dispatcher) { writer.writeBacklogText(file.base, text) }
                if (saved) {
                    ++written
                } else {
                    ++failed
                }
            } else {
                // no speech: remember the take's base name in the silent set
                val name = file.base
                val preferences = prefs.target as SharedPreferences
                val editor = preferences.edit()
                val silentTakes = preferences.getStringSet("silent_takes", emptySet()) ?: emptySet()
                // The + operator builds a new set rather than changing the one getStringSet
                // returned, and apply writes it in the background.
                editor.putStringSet("silent_takes", silentTakes + name).apply()
                Log.i("Diktant", "backlog no speech")
                failed++
            }
        }

        Log.i("Diktant", "backlog finished files=${files.size} written=$written failed=$failed")
        // Each finished iteration increments exactly one counter, so written + failed equals
        // files.size; for example, one written take, one silent take and one engine error give (1,
        // 2, 3).
        return BacklogResult(written, failed, files.size)
    }
}
