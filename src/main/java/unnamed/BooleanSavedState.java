/*
 * Saves one boolean along with a view's parent state, written as an int after the superclass data
 * and read back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A saved state for classes to save a boolean. */
public final class BooleanSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<BooleanSavedState> CREATOR =
            new ParcelCreator((byte) 1);

    public boolean checked;

    public BooleanSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Only the value 1 reads back as true; writeToParcel writes 1 or 0.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public BooleanSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
