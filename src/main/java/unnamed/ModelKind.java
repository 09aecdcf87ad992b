package unnamed;

/** Which engine runs a catalog model. */
public enum ModelKind {
    NEMO_TRANSDUCER,
    WHISPER,
    CLEANUP_GGUF
}
