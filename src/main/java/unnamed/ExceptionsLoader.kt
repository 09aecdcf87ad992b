/*
 * Loads the app list for the exceptions screen on the IO dispatcher, logs the count and elapsed
 * time, then hides the progress view and applies the current filter.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.ui.ExceptionsActivity

suspend fun ExceptionsActivity.load(excluded: Set<String>, launchers: Set<String>) {
    val started = SystemClock.elapsedRealtime()
    items = withContext(Dispatchers.IO) { loadApps(excluded, launchers) }
    Log.i("Diktant", "exceptions list apps=${items.size} ms=${SystemClock.elapsedRealtime() - started}")
    progress.visibility = View.GONE
    filterItems()
}
