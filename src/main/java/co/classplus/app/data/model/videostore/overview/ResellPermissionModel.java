/*
 * Holds one permission as an immutable key and status pair that can cross Android components in a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order, key
 * first and then status.
 */
package co.classplus.app.data.model.videostore.overview;

import android.os.Parcel;
import android.os.Parcelable;

/** One reseller permission of a course: its key and whether it is granted (1) or not (0). */
public class ResellPermissionModel implements Parcelable {
    private final String key;
    private final int status;

    public ResellPermissionModel(String key, int status) {
        this.key = key;
        this.status = status;
    }

    /**
     * Reads key then status, the order writeToParcel writes them; reversing either side would make
     * every later read take the wrong type.
     */
    protected ResellPermissionModel(Parcel in) {
        key = in.readString();
        status = in.readInt();
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<ResellPermissionModel> CREATOR = new Creator<ResellPermissionModel>() {
        @Override
        public ResellPermissionModel createFromParcel(Parcel in) {
            return new ResellPermissionModel(in);
        }

        @Override
        public ResellPermissionModel[] newArray(int size) {
            return new ResellPermissionModel[size];
        }
    };
}
