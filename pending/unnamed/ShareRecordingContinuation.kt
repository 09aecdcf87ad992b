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
        importRecording(context, uri, name)
    } catch (e: CancellationException) {
        Log.i("Diktant", "share cancelled")
        ShareResult.Cancelled
    } catch (e: ShareTooLongException) {
        rejected(ShareRejectReason.DURATION)
    } catch (e: Exception) {
        Log.w("Diktant", "share failed reason=${e.javaClass.simpleName}")
        rejected(ShareRejectReason.UNREADABLE)
    }
    Log.i("Diktant", "share finished ms=${SystemClock.elapsedRealtime() - startedAt}")
    // Only the job that is still the active session reports. A superseded import's result is
    // dropped.
    if (coroutineContext[Job] == activeSession) progressChannel.send(result)
}
