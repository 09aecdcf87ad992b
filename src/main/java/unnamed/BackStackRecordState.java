/*
 * Parcelable snapshot of a back stack record: its operation codes, shared element names, argument
 * arrays, index, name, transition settings and breadcrumb titles. writeToParcel emits these in one
 * fixed order, and any code reading the parcel back must follow that order field for field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackRecordState implements Parcelable {
    public static final Parcelable.Creator<BackStackRecordState> CREATOR = new BackStackStateCreator((byte) 2);

    public boolean addToBackStack;
    public CharSequence breadcrumbShortTitle;
    public CharSequence breadcrumbTitle;
    public int breadcrumbTitleRes;
    public int[] argIndices;
    public int[] argValues;
    public int index;
    public String name;
    public int[] opCodes;
    public ArrayList sharedElementSourceNames;
    public ArrayList sharedElementTargetNames;
    public ArrayList sharedNames;
    public int transition;
    public int transitionStyle;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Order matters: a reader that takes the fields in any other order reads each later value
        // from the wrong slot.
        dest.writeIntArray(this.opCodes);
        dest.writeStringList(this.sharedNames);
        dest.writeIntArray(this.argIndices);
        dest.writeIntArray(this.argValues);
        dest.writeInt(this.index);
        dest.writeString(this.name);
        dest.writeInt(this.transition);
        dest.writeInt(this.transitionStyle);
        // The CharSequence titles go through TextUtils so styled text survives parceling; flag 0
        // adds no extra write flags.
        TextUtils.writeToParcel(this.breadcrumbTitle, dest, 0);
        dest.writeInt(this.breadcrumbTitleRes);
        TextUtils.writeToParcel(this.breadcrumbShortTitle, dest, 0);
        dest.writeStringList(this.sharedElementSourceNames);
        dest.writeStringList(this.sharedElementTargetNames);
        // The boolean is written as an int, 1 for true and 0 for false.
        dest.writeInt(this.addToBackStack ? 1 : 0);
    }
}
