// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

/** Stand-in: paths of a Whisper model's encoder and decoder (kept, not read). */
public final class OfflineWhisperModelConfig {
    public String encoder;
    public String decoder;

    public OfflineWhisperModelConfig(String encoder, String decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }
}
