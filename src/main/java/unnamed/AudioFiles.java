/*
 * Encodes a whole buffer of 16-bit mono PCM as AAC-LC at 64 kbit/s and muxes it into an MP4 file
 * in one call. One loop both feeds input and drains output. It adds the muxer track when the
 * encoder reports its output format and ends on the end-of-stream output buffer. The codec and
 * muxer are released even when a step throws.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Writes recorded speech (16-bit mono PCM) as AAC in an MP4 (.m4a) file. */
public final class AudioFiles {

    /** Encodes pcm, sampled at sampleRate, into the open file fd (which the caller closes). */
    public static void writePcm(byte[] pcm, int sampleRate, FileDescriptor fd) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        MediaMuxer muxer = null;
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Stays -1 until the encoder reports its format, so no sample is written before the
            // muxer has a track.
            int track = -1;
            int offset = 0;
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    // Waits up to 10 ms for a free input buffer; a negative index just skips
                    // feeding this round.
                    int in = codec.dequeueInputBuffer(10000L);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        buffer.clear();
                        int count = Math.min(buffer.remaining(), pcm.length - offset);
                        buffer.put(pcm, offset, count);
                        // Two bytes per sample, so offset / 2 samples have gone before this buffer.
                        long timeUs = offset / 2 * 1000000L / sampleRate;
                        // Advanced only after the time is taken, so each buffer's time is that of
                        // its first sample; e.g. at 16000 Hz an offset of 32000 bytes gives
                        // 1,000,000 µs.
                        offset += count;
                        inputDone = offset >= pcm.length;
                        // The end-of-stream flag rides on the buffer with the last bytes; an empty
                        // pcm makes the first buffer an empty end-of-stream one.
                        codec.queueInputBuffer(in, 0, count, timeUs, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000L);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer may only start once its track is added, and samples may only be
                    // written after it starts.
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (out >= 0) {
                    // The codec-config buffer is carried by the track format, not written as a sample.
                    if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(out), info);
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            if (track < 0) {
                throw new IOException("encoder gave no output format");
            }
            muxer.stop();
        } finally {
            // The muxer is released only if it was created.
            codec.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
