/*
 * Abstract base that adds nothing to CompatUtils.
 */
package unnamed;

public abstract class ScopeBase extends CompatUtils {}
