/*
 * Holds the result code and optional Intent returned by an activity and flattens them into a
 * Parcel. toString names the two standard codes for logging.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains information about result from the activity.
 */
public final class ActivityResult implements Parcelable {

    /**
     * Result code, typically {@code android.app.Activity#RESULT_OK},{@code
     * android.app.Activity#RESULT_CANCELED} or user defined code.
     */
    public int resultCode;

    /**
     * Data that was returned along with result code.
     */
    public Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityResult> CREATOR = new BackStackStateCreator((byte) 0);

    @Override
    public String toString() {
        String rc;
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Any other code is printed as its
        // number, so 5 gives resultCode=5.
        switch (resultCode) {
            case -1:
                rc = "RESULT_OK";
                break;
            case 0:
                rc = "RESULT_CANCELED";
                break;
            default:
                rc = String.valueOf(resultCode);
                break;
        }
        return "ActivityResult{"
                + "resultCode=" + rc
                + ", data=" + data
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        // A 1 or 0 marker comes before the Intent, so a reader knows whether Intent bytes follow.
        // Null data writes only the code and a 0.
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }
}
