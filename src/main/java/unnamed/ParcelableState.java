/*
 * View saved state that carries one nested Parcelable after the superclass data. The parcel
 * constructor reads it back in the order writeToParcel writes it, falling back to this class's
 * loader when none is given; the other constructor leaves state null until assigned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View.BaseSavedState;

public final class ParcelableState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelCreator((byte) 3);

    public Parcelable state;

    public ParcelableState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        state = parcel.readParcelable(classLoader == null ? ParcelableState.class.getClassLoader() : classLoader);
    }

    public ParcelableState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(state, 0);
    }
}
