/*
 * Adds nothing to InsetsBuilderImpl except two constructors, one of which passes a
 * WindowInsetsCompat to the parent.
 */
package unnamed;

public final class WrappedHolder extends InsetsBuilderImpl {

    public WrappedHolder(WindowInsetsCompat insets) {
        super(insets);
    }

    public WrappedHolder() {
    }
}
