/*
 * Reads and writes a Parcel as a series of tagged fields, each stored as a length int, a field-id
 * int and then the data; the length covers the whole field, header included. Starting a new output
 * field first patches the length of the previous one. Reading steps from header to header,
 * starting at fieldPosition, until the wanted id turns up. Sub-writers share the caches and the
 * same Parcel, starting from its current position.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelWriter extends ParcelBase {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;
    public final SparseIntArray positions;
    public int lastStart = -1;
    public int currentTag = -1;
    public int fieldPosition;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new SimpleMap(), new SimpleMap(), new SimpleMap());
    }

    public ParcelWriter(Parcel parcel, int i, int i2, String str, SimpleMap readCache, SimpleMap writeCache,
            SimpleMap parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
        this.positions = new SparseIntArray();
        this.parcel = parcel;
        this.startPosition = i;
        this.endPosition = i2;
        this.fieldPosition = i;
        this.prefix = str;
    }

    @Override
    public final ParcelWriter createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.fieldPosition;
        if (i == this.startPosition) {
            // Before any field has been read, the sub-writer's end falls back to this writer's
            // end.
            i = this.endPosition;
        }
        return new ParcelWriter(parcel, dataPosition, i, this.prefix + "  ", this.readCache, this.writeCache,
                this.parcelizerCache);
    }

    @Override
    public final boolean readField(int i) {
        // Each step seeks to the next header, reads its length and id, and moves fieldPosition on
        // by that length.
        while (this.fieldPosition < this.endPosition) {
            if (this.currentTag == i) {
                return true;
            }
            if (String.valueOf(this.currentTag).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.fieldPosition);
            int readInt = parcel.readInt();
            this.currentTag = parcel.readInt();
            this.fieldPosition += readInt;
        }
        return this.currentTag == i;
    }

    @Override
    public final void setOutputField(int i) {
        int i2 = this.lastStart;
        SparseIntArray sparseIntArray = this.positions;
        if (i2 >= 0) {
            Parcel parcel = this.parcel;
            int i3 = sparseIntArray.get(i2);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(i3);
            // For example, a header at 100 with data now at 140 gets length 40, which takes a
            // reader from 100 straight to 140.
            parcel.writeInt(dataPosition - i3);
            parcel.setDataPosition(dataPosition);
        }
        this.lastStart = i;
        sparseIntArray.put(i, this.parcel.dataPosition());
        Parcel parcel2 = this.parcel;
        // A placeholder length of 0, patched when the next field starts.
        parcel2.writeInt(0);
        parcel2.writeInt(i);
    }
}
