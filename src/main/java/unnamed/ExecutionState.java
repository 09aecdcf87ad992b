package unnamed;

/** A state of the model download manager (RecordingController.state): running, failed or done. */
public interface ExecutionState {
}
