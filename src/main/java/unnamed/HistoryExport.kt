package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log

/**
 * Writes the history export to the picked document: the records rendered in the chosen format
 * (BackgroundTask kind 2), as UTF-8. False when there is nothing to write or the write fails.
 */
fun exportEntries(context: Context, uri: Uri, entries: List<ExportRecord>, format: ExportFormat): Boolean {
    val render = BackgroundTask(2.toByte())
    render.target = ArrayList(entries)
    render.argument = format
    val bytes = render.get() as ByteArray? ?: return false
    return try {
        val stream = context.contentResolver.openOutputStream(uri, "wt") ?: return false
        stream.use { it.write(bytes) }
        true
    } catch (e: Exception) {
        Log.w("Diktant", "history export failed reason=${e.javaClass.simpleName}")
        false
    }
}
