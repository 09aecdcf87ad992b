package unnamed;

/** A model file still to download, from offset (bytes already in its .part file) to its end. */
public final class ChangeEntry {
    public ModelFile file;
    public long offset;
}
