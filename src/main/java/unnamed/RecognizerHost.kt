package unnamed

import android.content.Context
import android.os.Handler
import android.widget.Toast
import kz.ralvanix.diktant.R

/**
 * The speech engine as the share import uses it (DictationEngine): a recognizer task per import,
 * the main-thread handler, a notice for long files and the engine release after the import.
 */
object RecognizerHost {
    @JvmField
    val handler: Handler = DictationEngine.mainHandler

    private var appContext: Context? = null

    /** A recognizer task on the engine service (AudioTakeSaver). */
    fun acquire(context: Context): TranscriptSource {
        appContext = context.applicationContext
        return DictationEngine.newTask(context)
    }

    /** Tells the user that a long file takes a while (on the main thread). */
    fun showLongInputNotice() {
        val context = appContext ?: return
        Toast.makeText(context, R.string.share_long_notice, Toast.LENGTH_LONG).show()
    }

    /** Lets the engine go once nothing else uses it; [reason] goes to the log. */
    fun release(reason: String) {
        DictationEngine.postStatus(reason)
    }
}
