package unnamed;

/** Stand-in for Material's text-field helper that holds its TextInputLayout: only the members the tree's copies call. */
public final class InputLayoutHelper {
    public InputLayout textInputLayout;
}
