package unnamed;

/** Stand-in for AppCompat's AlertController (the dialog it builds the list for): only the members the tree's copies call. */
public final class DialogAdapter {
    public AppDialog dialog;
}
