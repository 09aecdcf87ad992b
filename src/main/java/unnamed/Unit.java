/*
 * A single shared no-value object that is returned where a call has nothing to give back; it
 * prints as kotlin.Unit.
 */
package unnamed;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
