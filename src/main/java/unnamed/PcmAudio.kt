package unnamed

/** Kotlin names of the PCM chunk ([PcmAudioChunk]: 16-bit mono PCM bytes, sample rate, peak). */
typealias PcmAudio = PcmAudioChunk
typealias PcmClip = PcmAudioChunk
typealias AudioChunk = PcmAudioChunk
