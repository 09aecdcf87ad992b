/*
 * Plain holder for a view's enabled, pressed and selected flags and its level.
 */
package unnamed;

public final class ViewState {
    public boolean enabled;
    public boolean pressed;
    public boolean selected;
    public int level;
}
