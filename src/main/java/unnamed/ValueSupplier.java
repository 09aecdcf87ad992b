/*
 * Interface joining BaseValue and ClickAction with an untyped getValue accessor.
 */
package unnamed;

public interface ValueSupplier extends BaseValue, ClickAction {
    Object getValue();
}
