package unnamed;

/** Stand-in for AndroidX's VersionedParcel: only the members the tree's ParcelWriter uses. */
public abstract class ParcelBase {
    public SimpleMap readCache;
    public SimpleMap writeCache;
    public SimpleMap parcelizerCache;

    public abstract ParcelBase createSubParcel();

    public abstract boolean readField(int fieldId);

    public abstract void setOutputField(int fieldId);
}
