/*
 * Abstract subtype of CompatUtils that adds no members of its own.
 */
package unnamed;

public abstract class BaseDialog extends CompatUtils {
}
