package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.ui.ExceptionsActivity

/**
 * Loads one app's icon on IO (TranscriptionCoroutine kind 0) into the exceptions screen's cache,
 * null when it has none, and shows it if the row still shows that package.
 */
class IconLoader(
    private val activity: ExceptionsActivity,
    private val pkg: String,
    private val view: ImageView,
    private val px: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> kotlin.Unit {
    override suspend fun invoke(scope: Any?) {
        val bitmap = withContext(Dispatchers.IO) {
            TranscriptionCoroutine(activity, pkg, px, null, 0.toByte()).invokeSuspend(Unit) as Bitmap?
        }
        activity.itemMap[pkg] = bitmap
        if (view.tag == pkg) view.setImageBitmap(bitmap)
    }
}
