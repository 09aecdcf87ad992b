/*
 * Saved view state that carries an error CharSequence and a shown flag through a Parcel, on top of
 * the parent's saved state. The parcel constructor reads the parent state, then the text, then an
 * int where 1 means shown. writeToParcel writes them in that same order, and the two must stay in
 * step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View.BaseSavedState;
import android.text.TextUtils;

public final class ErrorSavedState extends BaseSavedState {
    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new ParcelCreator((byte) 4);
    public CharSequence error;
    public boolean errorShown;

    public ErrorSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
        this.errorShown = source.readInt() == 1;
    }

    public ErrorSavedState(Parcelable superState) {
        super(superState);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(this.error, dest, flags);
        dest.writeInt(this.errorShown ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + ((Object) this.error) + "}";
    }
}
