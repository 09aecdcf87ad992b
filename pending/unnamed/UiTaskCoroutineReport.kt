package unnamed

import java.util.concurrent.CancellationException

// Moved out of UiTaskCoroutine.kt (see README, "Still under pending/"): nothing calls this function, and the writer
// and entry types it names exist nowhere in the app.
internal suspend fun TranscriptController.reportSilently(listener: CheckedItemListener?, entry: TranscriptEntry, v: Boolean) {
    try {
        writer.write(entry, v)
        listener?.cancel()
    } catch (e: CancellationException) {
        throw e
    } catch (ignored: Exception) {
    }
}
