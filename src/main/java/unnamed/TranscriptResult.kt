package unnamed

/**
 * What the recognizer gives for one take: the raw text, the cleaned text and the state of its
 * cleanup (OFF when none ran), an error code when the engine failed, the model that ran, and the diagnostics
 * ([extras]).
 */
data class TranscriptResult @JvmOverloads constructor(
    @JvmField val rawText: String,
    @JvmField val cleanedText: String? = null,
    @JvmField val cleanupMode: CleanupMode? = CleanupMode.OFF,
    @JvmField val errorCode: String? = null,
    @JvmField val modelVersion: String? = null,
    @JvmField val extras: Map<String, Any?>? = null,
)
