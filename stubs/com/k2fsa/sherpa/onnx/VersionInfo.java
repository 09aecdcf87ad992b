// STAND-IN for sherpa-onnx (native speech engine, not available here); see README "Stand-ins".
package com.k2fsa.sherpa.onnx;

/** Stand-in for sherpa-onnx's version info: names the stand-in and its decoder instead of native builds. */
public final class VersionInfo {
    public static final String version = "stand-in (pocketsphinx)";
    public static final String onnxruntimeVersion = "none";

    private VersionInfo() {
    }
}
