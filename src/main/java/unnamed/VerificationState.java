package unnamed;

/**
 * What the fast check of a model's files found (ModelStore.verifyModelFiles): VerifiedState,
 * UncheckedItems (sizes right, some marks stale) or FailedState (files missing or of the wrong size).
 */
public interface VerificationState {
}
