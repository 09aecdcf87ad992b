package unnamed;

/** What the controller's pendingStatus gives when RecordingStopCoroutine kind 0 asks for the take's status. */
public interface StatusProvider {
    Object getStatus();
}
