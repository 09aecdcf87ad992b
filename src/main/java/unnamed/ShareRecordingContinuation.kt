/*
 * Imports a shared recording, turning cancellation, an over-long share and any other exception
 * into result values, logging the elapsed time, and publishing the result to progressChannel.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job

suspend fun ShareImporter.shareRecording(context: Context, uri: Uri, name: String) {
    val startedAt = SystemClock.elapsedRealtime()
    val result = try {
        importShare(context, uri, name)
    } catch (e: CancellationException) {
        Log.i("Diktant", "share cancelled")
        ShareCancelled
    } catch (e: ShareTooLongException) {
        reject(ShareRejectReason.DURATION)
    } catch (e: Exception) {
        Log.w("Diktant", "share failed reason=${e.javaClass.simpleName}")
        reject(ShareRejectReason.UNREADABLE)
    }
    Log.i("Diktant", "share finished ms=${SystemClock.elapsedRealtime() - startedAt}")
    // The result is published only while job is this coroutine's own Job; otherwise it is dropped.
    if (coroutineContext[Job] == job) progressChannel.value = result
}
