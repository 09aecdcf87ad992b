package unnamed

/** A state of the share import (ShareImporter.state), as ShareActivity shows it (StateObserver kind 1). */
interface ShareState

/** No import has reported yet: no status text. */
object SharePending : ShareState

/** The shared file is being read. */
object ShareStarted : ShareState

/** Block [index] (from 0) of [count] is being transcribed. */
class ShareProgress(@JvmField val index: Int, @JvmField val count: Int) : ShareState

/** The import finished with [text]. */
class ShareDone(@JvmField val text: String) : ShareState

/** The import was cancelled. */
object ShareCancelled : ShareState

/** The shared file was refused for [reason]. */
class ShareRejection(@JvmField val reason: ShareRejectReason) : ShareState

/** A file in which no speech was heard: its own message, no text. */
object ShareNoSpeech : ShareState

/**
 * Why a shared file is refused; [ext] is its name in the log. StateObserver picks the message by
 * ordinal: the first three and UNREADABLE get the general "can't open" message.
 */
enum class ShareRejectReason(@JvmField val ext: String) {
    NO_STREAM("no_stream"),
    SCHEME("scheme"),
    OWN("own"),
    STUCK("stuck"),
    NO_MODEL("no_model"),
    TYPE("type"),
    UNREADABLE("unreadable"),
    NO_AUDIO("no_audio"),
    SIZE("size"),
    VIDEO_SIZE("video_size"),
    DURATION("duration"),
}
