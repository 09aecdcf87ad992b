// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

/** Stand-in: the recognizer's settings; only the model is carried. */
public final class OfflineRecognizerConfig {
    public OfflineModelConfig modelConfig;

    public OfflineRecognizerConfig(OfflineModelConfig modelConfig) {
        this.modelConfig = modelConfig;
    }
}
