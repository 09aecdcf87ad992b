/*
 * A coroutine body that ticks about every 100 ms while a recording runs. On each tick it publishes
 * the elapsed time and an ended flag to the recorder's state holder. At most every 500 ms it
 * copies a recent window of PCM from the capture ring buffer and launches a preview of it on the
 * recorder's scope. No snapshot is taken while noiseGate or speechGate is true, and noiseGate is
 * set true just before each preview launch. Once the elapsed time reaches the recorder's maximum
 * duration, it hides the state, stops the recorder and returns.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implementing the suspend function type lets an instance be passed directly as a coroutine body;
 * the gate and throttle holders are objects shared with the caller.
 */
class RecordingTicker : suspend (CoroutineScope) -> Any? {
    val recorder: AudioRecorder
    val callback: RecordingCallback?
    val noiseGate: BooleanHolder
    val speechGate: BooleanHolder
    /**
     * Holds the elapsed time at which the next snapshot may be taken; each snapshot moves it to
     * 500 ms past the current tick.
     */
    val throttle: ThrottleState
    /**
     * Added to 500 ms, this gives the length of each snapshot window in milliseconds.
     */
    val startOffset: Long
    val chunkIndex: Int
    suspend operator fun invoke() {
        val startedAt: Long? = android.os.SystemClock.elapsedRealtime()
        var finalHit = false  // set once the input level reaches the threshold
        var elapsed = 0L
        delay(100)
        while (true) {
            // Elapsed is measured from before the first 100 ms delay, so the first tick reads
            // about 100 ms, and later ticks include any drift in the delays.
            elapsed = if (startedAt != null) {
                android.os.SystemClock.elapsedRealtime() - startedAt
            } else {
                elapsed + 100
            }
            val amp = recorder.capture.level.value.toDouble()
            if (amp >= recorder.levelThreshold().toDouble()) {
                finalHit = true
            }
            val p = recorder.capture.noSignal.value
            // The recording is flagged ended when capture reports no signal, or when 3000 ms pass
            // without the level ever reaching the threshold. Once finalHit is set, only noSignal
            // can flag it.
            val ended = (p || (!finalHit && elapsed >= 3000L))
            (recorder.stateHolder as StateHolder).set(StateRecording(elapsed, ended))
            if (callback != null && !(noiseGate.value) && !(speechGate.value)
                && elapsed >= throttle.value) {
                throttle.value = elapsed + 500L
                val snapshot: PcmAudio? = run {
                    val r = recorder.capture
                    if (!(r.running)) {
                        null
                    } else {
                        // Copy the most recent window of 16 kHz 16-bit PCM out of the ring buffer
                        val ring = r.ring
                        val windowMs = startOffset + 500L
                        // For example, startOffset 1000 gives a 1500 ms window: 1500 × 16000 /
                        // 1000 = 24000 samples, shifted left by one to 48000 bytes.
                        val totalBytes = (windowMs * 16000L / 1000L).toInt() shl 1
                        val bytes = synchronized(ring) {
                            // The count is capped at the bytes the ring holds and rounded down to
                            // an even number, so no 16-bit sample is split.
                            val count = minOf(totalBytes, ring.size) and 1.inv()
                            val out = ByteArray(count)
                            // The start lies count bytes behind writePos, wrapped into the
                            // 256000-byte ring. For writePos 10000 and count 48000, start is
                            // 218000, head is 38000, and the last 10000 bytes come from index 0.
                            val start = (ring.writePos - count + 256000) % 256000
                            val head = minOf(count, 256000 - start)
                            System.arraycopy(ring.data, start, out, 0, head)
                            if (count > head) {
                                System.arraycopy(ring.data, 0, out, head, count - head)
                            }
                            out
                        }
                        PcmAudio(bytes, 16000, 0)
                    }
                }
                // Only a non-empty snapshot closes the gate and launches a preview; otherwise the
                // next snapshot waits for the throttle.
                if (snapshot != null && !snapshot.isEmpty()) {
                    noiseGate.value = true
                    (recorder.scope as CoroutineScope).launch {
                        recorder.preview(snapshot, noiseGate, chunkIndex, speechGate, callback)
                    }
                }
            }
            // At the maximum duration the state is hidden, "stop" is logged, and the recorder is
            // stopped with a no-op callback before the loop ends.
            if (elapsed >= recorder.maxDurationMs().toLong()) {
                (recorder.stateHolder as StateHolder).set(StateHidden.INSTANCE)
                recorder.logEvent("stop")
                recorder.stop {}
                return
            } else {
                delay(100)
            }
        }
    }
    /** Java passes the same values and a completion, which is not used. */
    constructor(recorder: AudioRecorder, callback: RecordingCallback?, noiseGate: BooleanHolder, speechGate: BooleanHolder, throttle: ThrottleState, startOffset: Long, chunkIndex: Int, completion: Continuation<*>?) :
        this(recorder, callback, noiseGate, speechGate, throttle, startOffset, chunkIndex)

    /** Run as a launch block: the body is invoke(). */
    override suspend fun invoke(scope: CoroutineScope): Any? = invoke()

    constructor(recorder: AudioRecorder, callback: RecordingCallback?, noiseGate: BooleanHolder, speechGate: BooleanHolder, throttle: ThrottleState, startOffset: Long, chunkIndex: Int) : super() {
        this.recorder = recorder
        this.callback = callback
        this.noiseGate = noiseGate
        this.speechGate = speechGate
        this.throttle = throttle
        this.startOffset = startOffset
        this.chunkIndex = chunkIndex
    }
}
