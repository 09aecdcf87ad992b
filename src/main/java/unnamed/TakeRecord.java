/*
 * Value type of base, uri, name and modification time in seconds; equals, hashCode and toString
 * each cover all four fields, so equal records share a hash.
 */
package unnamed;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class TakeRecord {
    public String base;
    public Uri uri;
    public String name;
    public long modifiedSec;

    @Override
    public final int hashCode() {
        // base and uri are dereferenced directly, so hashCode needs both non-null, while equals
        // compares nulls through Intrinsics.areEqual.
        int h = this.base.hashCode() * 31;
        int h1 = (this.uri.hashCode() + h) * 31;
        int h2 = HashUtils.combine(this.name, h1, 31);
        return Long.hashCode(this.modifiedSec) + h2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TakeRecord)) {
            return false;
        }
        TakeRecord takeRecord = (TakeRecord) other;
        if (!Intrinsics.areEqual(this.base, takeRecord.base)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, takeRecord.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, takeRecord.name)) {
            return false;
        }

        // Seconds are compared exactly, so the same file with a different modification time is a
        // different record.
        return this.modifiedSec == takeRecord.modifiedSec;
    }

    @Override
    public final String toString() {
        // The text labels the record "Take", not with the class name.
        return "Take(base=" + this.base + ", uri=" + this.uri + ", name=" + this.name + ", modifiedSec=" + this.modifiedSec + ")";
    }
}
