package unnamed

import android.content.Context

/**
 * A translated text: the original, its translation, the checked original and the cleanup mode and
 * provider label of the run (ModeTag.translateText).
 */
data class TranslationResult(
    val original: String,
    val translated: String?,
    val correctedCheckedText: String,
    val cleanupMode: CleanupMode?,
    val finalProviderLabel: String
)

/**
 * The translation of one piece of text and its cleanup mode. This app has no translation engine,
 * so no piece gets a translation (and translateText then returns null).
 */
fun translateChunk(context: Context, text: String): kotlin.Pair<String?, CleanupMode> = null to CleanupMode.OFF
