package unnamed;

/**
 * A state of the backlog job (BacklogRegistry.state): idle (BacklogRunner), started
 * (BacklogRunning), at recording x of y (BacklogRetrying) or done (CopyProgress).
 */
public interface CoroutineContextHolder {
}
