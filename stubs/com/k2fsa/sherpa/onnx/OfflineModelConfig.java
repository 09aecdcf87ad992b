// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

/** Stand-in: which model to load (a transducer or a Whisper model) and its tokens file. */
public final class OfflineModelConfig {
    public OfflineTransducerModelConfig transducer;
    public OfflineWhisperModelConfig whisper;
    public String tokens;
}
