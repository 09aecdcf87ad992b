package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AndroidX/Material saved-state creators, by kind: 1 BooleanSavedState, 3 ParcelableState,
 * 4 ErrorSavedState, 6 SavedSession.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        // The library gives each of these classes its own CREATOR, while here one creator picks
        // the class by kind and throws for any other kind.
        switch (kind) {
            case 1:
                return new BooleanSavedState(in, loader);
            case 3:
                return new ParcelableState(in, loader);
            case 4:
                return new ErrorSavedState(in, loader);
            case 6: {
                // Read in the order SavedSession.writeToParcel writes; the element types of items and
                // extras are not in the tree, so those two lists are left unread.
                SavedSession session = new SavedSession();
                session.words = in.createStringArrayList();
                session.forms = in.createStringArrayList();
                session.entries = in.createTypedArray(BackStackRecordState.CREATOR);
                session.version = in.readInt();
                session.title = in.readString();
                session.tags = in.createStringArrayList();
                return session;
            }
            default:
                throw new IllegalStateException("ParcelCreator kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 1:
                return new BooleanSavedState[size];
            case 3:
                return new ParcelableState[size];
            case 4:
                return new ErrorSavedState[size];
            case 6:
                return new SavedSession[size];
            default:
                throw new IllegalStateException("ParcelCreator kind " + kind);
        }
    }
}
