package unnamed

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.nio.ByteOrder

/** A shared file opened for decoding: its first audio track (null when it has none) is selected. */
class AudioTrackSource(
    @JvmField val extractor: MediaExtractor,
    @JvmField val format: MediaFormat?,
    @JvmField val isVideo: Boolean,
)

/** Decoded audio: the first [count] of [samples] are 16 kHz mono 16-bit PCM. */
class DecodedPcm(@JvmField val samples: ShortArray, @JvmField val count: Int)

/** Opens the file's tracks; null when the file is no media file the platform can read. */
fun openAudioTrack(file: File): AudioTrackSource? {
    val extractor = MediaExtractor()
    try {
        extractor.setDataSource(file.path)
    } catch (e: Exception) {
        extractor.release()
        return null
    }
    return selectAudioTrack(extractor)
}

/** Selects the first audio track of an opened extractor; notes whether the file also holds video. */
fun selectAudioTrack(extractor: MediaExtractor): AudioTrackSource {
    var audio: MediaFormat? = null
    var isVideo = false
    for (i in 0 until extractor.trackCount) {
        val format = extractor.getTrackFormat(i)
        val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
        if (mime.startsWith("video/")) isVideo = true
        if (audio == null && mime.startsWith("audio/")) {
            extractor.selectTrack(i)
            audio = format
        }
    }
    return AudioTrackSource(extractor, audio, isVideo)
}

/**
 * Decodes the selected audio track to 16 kHz mono PCM (channels averaged, rate converted by linear
 * interpolation). checkActive runs between codec steps, so a cancelled import stops here; audio
 * longer than 30 minutes throws ShareTooLongException.
 */
fun decodePcm(track: AudioTrackSource, checkActive: () -> kotlin.Unit): DecodedPcm {
    val format = track.format ?: throw IllegalStateException("no audio track")
    val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
    var rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
    var channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
    var mono = ShortArray(1 shl 16)
    var count = 0
    val info = MediaCodec.BufferInfo()
    try {
        codec.configure(format, null, null, 0)
        codec.start()
        var inputDone = false
        while (true) {
            checkActive()
            if (!inputDone) {
                val index = codec.dequeueInputBuffer(10_000L)
                if (index >= 0) {
                    val size = track.extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
                    if (size < 0) {
                        codec.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        codec.queueInputBuffer(index, 0, size, track.extractor.sampleTime, 0)
                        track.extractor.advance()
                    }
                }
            }
            val index = codec.dequeueOutputBuffer(info, 10_000L)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                rate = codec.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                channels = codec.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            } else if (index >= 0) {
                val buffer = codec.getOutputBuffer(index)!!
                buffer.position(info.offset)
                buffer.limit(info.offset + info.size)
                val pcm = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                val frames = pcm.remaining() / channels
                if (count + frames > mono.size) mono = mono.copyOf(maxOf(mono.size * 2, count + frames))
                for (f in 0 until frames) {
                    var sum = 0
                    for (c in 0 until channels) sum += pcm.get(f * channels + c)
                    mono[count++] = (sum / channels).toShort()
                }
                codec.releaseOutputBuffer(index, false)
                // 1800 s is the longest import.
                if (count.toLong() > 1800L * rate) throw ShareTooLongException()
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
    } finally {
        codec.release()
    }
    if (rate == 16000) return DecodedPcm(mono, count)
    val outCount = (count.toLong() * 16000L / rate).toInt()
    val out = ShortArray(outCount)
    for (i in 0 until outCount) {
        val position = i.toDouble() * rate / 16000.0
        val left = position.toInt()
        val right = minOf(left + 1, count - 1)
        val weight = position - left
        out[i] = (mono[left] * (1 - weight) + mono[right] * weight).toInt().toShort()
    }
    return DecodedPcm(out, outCount)
}
