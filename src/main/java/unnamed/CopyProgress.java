/*
 * Pair of written and total counts whose equality, hashing and Done(...) string form are all based
 * on both fields. The fields are mutable, so an instance changed after it was used as a hash key
 * is no longer found under its new hash.
 */
package unnamed;

public final class CopyProgress implements CoroutineContextHolder {
    public int written;
    public int total;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CopyProgress)) return false;
        CopyProgress that = (CopyProgress) other;
        if (this.written != that.written) return false;
        return this.total == that.total;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.written);
        // Combines the two counts with multiplier 31, e.g. written 2 and total 5 give 31*2 + 5 =
        // 67.
        result = 31 * result + Integer.hashCode(this.total);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Done(written=");
        sb.append(this.written).append(", total=").append(this.total).append(")");
        return sb.toString();
    }
}
