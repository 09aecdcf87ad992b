/*
 * Rebuilds three saved states from a Parcel, choosing the state by the kind byte fixed at
 * construction; the same kind picks the array type in newArray. Parcel reads are positional. Each
 * branch must therefore read exactly the sequence its writer wrote, or every following field
 * shifts.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The Parcelable.Creator of three saved states, by kind: 0 ActivityResult, 2 BackStackRecordState,
 * 4 CarouselState. Each reads the fields in the order its writeToParcel writes them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class BackStackStateCreator implements Parcelable.Creator {
    public final byte kind;

    public BackStackStateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0: {
                int resultCode = in.readInt();
                // A leading int tells whether an Intent follows: 0 means none was written, so data
                // stays null and nothing more is read for it.
                Intent data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
                return new ActivityResult(resultCode, data);
            }
            case 2: {
                BackStackRecordState state = new BackStackRecordState();
                state.opCodes = in.createIntArray();
                state.sharedNames = in.createStringArrayList();
                state.argIndices = in.createIntArray();
                state.argValues = in.createIntArray();
                state.index = in.readInt();
                state.name = in.readString();
                state.transition = in.readInt();
                state.transitionStyle = in.readInt();
                state.breadcrumbTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
                state.breadcrumbTitleRes = in.readInt();
                state.breadcrumbShortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
                state.sharedElementSourceNames = in.createStringArrayList();
                state.sharedElementTargetNames = in.createStringArrayList();
                // The flag travels as an int; any non-zero value reads as true.
                state.addToBackStack = in.readInt() != 0;
                return state;
            }
            case 4: {
                // The parcel goes to the constructor before the fields below are read, so whatever
                // the constructor reads must come first in the stream.
                CarouselState state = new CarouselState(in);
                state.scrollOffset = in.readFloat();
                state.scrollVelocity = in.readFloat();
                state.itemPositions = new ArrayList();
                // Appends into the list just made, resolving elements with Float's class loader.
                in.readList(state.itemPositions, Float.class.getClassLoader());
                state.itemSpacing = in.readFloat();
                // The snap flag was written as a boolean array; readBooleanArray needs the length
                // to match the written one, here 1, and the sole entry is taken.
                boolean[] snapped = new boolean[1];
                in.readBooleanArray(snapped);
                state.snapped = snapped[0];
                return state;
            }
            default:
                // Only kinds 0, 2 and 4 have a state to build; any other kind fails at once.
                throw new IllegalStateException("BackStackStateCreator kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Must follow the same kinds as createFromParcel so the typed array can hold what it
        // returns.
        switch (kind) {
            case 0:
                return new ActivityResult[size];
            case 2:
                return new BackStackRecordState[size];
            case 4:
                return new CarouselState[size];
            default:
                throw new IllegalStateException("BackStackStateCreator kind " + kind);
        }
    }
}
