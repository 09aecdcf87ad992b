/*
 * Immutable description of one file by name, size in bytes and sha256 string, with equality and
 * hashing over all three fields.
 */
package unnamed;

public final /* data */ class ModelFile {
    public final String name;
    public final long bytes;
    public final String sha256;

    /**
     * Takes bytes first, unlike the field order, so positional calls must follow this signature.
     */
    public ModelFile(long bytes, String name, String sha256) {
        super();
        this.name = name;
        this.bytes = bytes;
        this.sha256 = sha256;
    }

    @Override
    public String toString() {
        long byteCount = this.bytes;
        return "ModelFile(name=" + this.name + ", bytes=" + byteCount + ", sha256=" + this.sha256 + ')';
    }

    @Override
    public int hashCode() {
        // name and sha256 are dereferenced directly here and in equals, so both must be non-null;
        // the hash chains name, bytes and sha256 with the factor 31.
        int result = this.name.hashCode();
        result = (result * 31) + Long.hashCode(this.bytes);
        return (result * 31) + this.sha256.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ModelFile == false) {
            return false;
        }
        ModelFile modelFile = (ModelFile) other;
        if (this.name.equals(modelFile.name) == false) {
            return false;
        }
        if (this.bytes != modelFile.bytes) {
            return false;
        }
        if (this.sha256.equals(modelFile.sha256) == false) {
            return false;
        }
        return true;
    }
}
