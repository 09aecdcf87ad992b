package unnamed

import android.text.InputType
import android.widget.EditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.R
import kz.ralvanix.diktant.ui.HistoryActivity

/**
 * The buttons of a history entry's detail dialog, by kind: 0 copies the text, 1 plays the saved
 * recording, 2 edits the text (then offers its new words), 3 adds a cleanup note by running the
 * text pipeline again over the raw text, and any other kind deletes the entry.
 */
class DetailActionListener(@JvmField val kind: Byte) : ClickAction {
    @JvmField var activity: HistoryActivity? = null
    @JvmField var entry: HistoryEntry2? = null

    override fun getValue(): Any {
        val activity = activity!!
        val entry = entry!!
        val scope = ComponentUtils.lifecycleScopeOf(activity)
        when (kind.toInt()) {
            0 -> CommonUtils.copyToClipboard(activity, entry.finalText, R.string.history_text_copied)
            1 -> scope.launch { historyAudio(activity, entry.folderBase!!) }
            2 -> {
                val field = EditText(activity)
                field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                field.setText(entry.finalText)
                android.app.AlertDialog.Builder(activity)
                    .setView(field)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        val edited = field.text.toString()
                        if (edited.isNotBlank() && edited != entry.finalText) {
                            scope.launch { activity.offerWordSuggestions(entry, edited) }
                        }
                    }
                    .show()
            }
            3 -> {
                // While the note is made the dialog shows its button as disabled ("adding").
                activity.favoriteIds.add(entry.id)
                rerender(activity, entry)
                scope.launch {
                    withContext(Dispatchers.IO) {
                        val text = DictationSuspendTask(activity, TranscriptResult(entry.raw), null, 7.toByte())
                            .runSuspend(kotlin.Unit) as String
                        val result = TextResult(entry.raw, text, text, CleanupMode.DONE, null)
                        AppActionCoroutine(activity, entry, result, null, 3.toByte()).runSuspend(kotlin.Unit)
                    }
                    activity.favoriteIds.remove(entry.id)
                    activity.loadEntries()
                }
            }
            else -> scope.launch { historyLoad(activity, entry) }
        }
        return kotlin.Unit
    }

    private fun rerender(activity: HistoryActivity, entry: HistoryEntry2) {
        @Suppress("UNCHECKED_CAST")
        (activity.entryCache[entry.id] as? (Any?) -> Any?)?.invoke(entry)
    }
}
