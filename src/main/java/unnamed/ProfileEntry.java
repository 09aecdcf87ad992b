package unnamed;

/**
 * The profile data of an app's dex files as read from the shipped baseline profile
 * (ProfileInstaller's DexProfileData): the profile version it was written in, the number of dex
 * files it covers and its zlib-compressed body.
 */
public final class ProfileEntry {
    public byte[] version;
    public int dexCount;
    public int uncompressedSize;
    public byte[] compressed;
}
