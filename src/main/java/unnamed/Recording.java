package unnamed;

/** A holder of the FragmentManager whose pending callbacks MultiHandler clears. */
public final class Recording {
    public FragmentManager manager;
}
