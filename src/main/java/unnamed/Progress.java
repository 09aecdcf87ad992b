package unnamed;

/** Bytes of a model download that are on the device, out of the model's total. */
public final class Progress {
    public final long downloaded;
    public final long total;

    public Progress(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Progress && ((Progress) other).downloaded == downloaded
                && ((Progress) other).total == total;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(downloaded) * 31 + Long.hashCode(total);
    }

    @Override
    public String toString() {
        return "Progress(downloaded=" + downloaded + ", total=" + total + ")";
    }
}
