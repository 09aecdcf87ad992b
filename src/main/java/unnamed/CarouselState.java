/*
 * Saved view state for a carousel that holds the scroll offset, velocity, item positions, item
 * spacing and a snapped flag, written to a Parcel after the base state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class CarouselState extends View.BaseSavedState {
    public static final Parcelable.Creator<CarouselState> CREATOR = new BackStackStateCreator((byte) 4);
    public float itemSpacing;
    public ArrayList itemPositions;
    public float scrollOffset;
    public float scrollVelocity;
    public boolean snapped;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Superclass state goes first, and any reader must consume the fields in exactly this
        // order.
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.scrollOffset);
        parcel.writeFloat(this.scrollVelocity);
        parcel.writeList(this.itemPositions);
        parcel.writeFloat(this.itemSpacing);
        // The flag is written as a one-element boolean array, so it must be read back the same
        // way.
        parcel.writeBooleanArray(new boolean[]{this.snapped});
    }

    public CarouselState(Parcelable superState) {
        super(superState);
    }

    public CarouselState(Parcel parcel) {
        super(parcel);
    }
}
