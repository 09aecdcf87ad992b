/*
 * Mutable holder for a start and end pair plus visible and enabled flags.
 */
package unnamed;

public final class RangeFlags {
    public int start;
    public int end;
    public boolean visible;
    public boolean enabled;
}
