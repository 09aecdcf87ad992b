package unnamed;

/** What ModelStore.openModelFiles gives: MissingModelResult, OpenedModelResult or FailedOpenResult. */
public interface ModelOpenResult {
}
