// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

/** Stand-in: paths of a transducer model's three files (kept, not read). */
public final class OfflineTransducerModelConfig {
    public String encoder;
    public String decoder;
    public String joiner;

    public OfflineTransducerModelConfig(String encoder, String decoder, String joiner) {
        this.encoder = encoder;
        this.decoder = decoder;
        this.joiner = joiner;
    }
}
