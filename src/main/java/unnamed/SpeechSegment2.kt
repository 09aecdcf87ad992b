package unnamed

/** A stretch of speech as sample indexes: [start] inclusive to [end] exclusive. */
data class SpeechSegment2(@JvmField val start: Int, @JvmField val end: Int) {
    fun length(): Int = end - start
}
