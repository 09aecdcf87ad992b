package unnamed

import android.os.SystemClock
import java.util.Collections
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** The read finished; [value] is what the read gave back. */
class GuardDone(@JvmField val value: Any?)

/** The provider did not finish the read in time and is now known as stuck. */
object GuardStuck

/** The caller was cancelled while the read ran. */
object GuardCancelled

/** The read threw [error]. */
class GuardFailed(@JvmField val error: Throwable)

/**
 * Runs reads from another app's content provider on a thread of their own, so a provider that never
 * answers cannot hang the share import. While the read runs, the caller's activity is checked; a
 * read still unfinished after [STUCK_MS] marks its authority as stuck (later imports from it are
 * refused at once). Both abandon the read through onCancel.
 */
object ProviderGuard {
    private const val STUCK_MS = 120_000L
    private const val POLL_MS = 50L
    private val stuck: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun isStuck(authority: String): Boolean = authority in stuck

    fun run(authority: String, isActive: () -> Boolean, onCancel: () -> kotlin.Unit, read: () -> Any?): Any {
        val result = CompletableFuture<Any>()
        val thread = Thread({
            result.complete(
                try {
                    GuardDone(read())
                } catch (e: Throwable) {
                    GuardFailed(e)
                }
            )
        }, "share-read")
        thread.isDaemon = true
        thread.start()
        val deadline = SystemClock.elapsedRealtime() + STUCK_MS
        while (true) {
            try {
                return result.get(POLL_MS, TimeUnit.MILLISECONDS)
            } catch (e: TimeoutException) {
                // still reading
            }
            if (!isActive()) {
                onCancel()
                return GuardCancelled
            }
            if (SystemClock.elapsedRealtime() >= deadline) {
                stuck.add(authority)
                onCancel()
                return GuardStuck
            }
        }
    }
}
