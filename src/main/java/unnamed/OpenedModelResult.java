package unnamed;

/** All model files opened and verified; the caller owns (and closes) the descriptors. */
public final class OpenedModelResult implements ModelOpenResult {
    public ParcelFileDescriptorCache cache;
}
