/*
 * Parcelable snapshot of a saved session's lists, entries, version and title; CREATOR, a
 * ParcelCreator of kind 6, rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedSession implements Parcelable {

    public static final Parcelable.Creator<SavedSession> CREATOR = new ParcelCreator((byte) 6);

    public int version;

    public String title;

    public BackStackRecordState[] entries;

    public ArrayList forms;

    public ArrayList words;

    public ArrayList tags;

    public ArrayList items;

    public ArrayList extras;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.words);
        parcel.writeStringList(this.forms);
        parcel.writeTypedArray(this.entries, flags);
        parcel.writeInt(this.version);
        parcel.writeString(this.title);
        parcel.writeStringList(this.tags);
        parcel.writeTypedList(this.items);
        parcel.writeTypedList(this.extras);
    }
}
