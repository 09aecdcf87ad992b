/*
 * Describes a file on disk by size, modification time, inode and change time. Two snapshots are
 * equal only when all four longs match, and hashCode and toString cover the same four fields in
 * the same order.
 */
package unnamed;

public final class OnDiskInfo {
    public long bytes;
    public long ctimeNs;
    public long inode;
    public long modifiedMs;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnDiskInfo)) {
            return false;
        }
        OnDiskInfo onDiskInfo = (OnDiskInfo) obj;
        if (this.bytes != onDiskInfo.bytes) {
            return false;
        }
        if (this.modifiedMs != onDiskInfo.modifiedMs) {
            return false;
        }
        if (this.inode != onDiskInfo.inode) {
            return false;
        }
        return this.ctimeNs == onDiskInfo.ctimeNs;
    }

    @Override
    public final int hashCode() {
        // Combines the four long hashes as bytes*31^3 + modifiedMs*31^2 + inode*31 + ctimeNs, so
        // fields that are all 0 give 0, and the field order changes the result.
        int hash = Long.hashCode(this.bytes) * 31;
        int hash1 = (Long.hashCode(this.modifiedMs) + hash) * 31;
        int hash2 = (Long.hashCode(this.inode) + hash1) * 31;
        return Long.hashCode(this.ctimeNs) + hash2;
    }

    @Override
    public final String toString() {
        long j = this.bytes;
        long j2 = this.modifiedMs;
        long j3 = this.inode;
        long j4 = this.ctimeNs;
        StringBuilder sb = new StringBuilder("OnDisk(bytes=");
        sb.append(j);
        sb.append(", modifiedMs=");
        sb.append(j2);
        sb.append(", inode=");
        sb.append(j3);
        sb.append(", ctimeNs=");
        sb.append(j4);
        sb.append(")");
        return sb.toString();
    }
}
