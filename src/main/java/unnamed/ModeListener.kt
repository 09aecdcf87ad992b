package unnamed

/** Listens to a dictation mode: whether it is active, its results, its state signals and resets. */
interface ModeListener {
    val isActive: Boolean

    fun onResult(l: Long, tracker: Tracker, s: String?, mode: CleanupMode)

    fun onSignal(state: DictationState, z: Boolean)

    fun onReset()
}
