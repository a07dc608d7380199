/*
 * Carries a student's attendance through Android Parcels. writeToParcel writes the topic and then
 * a presence byte, and the Parcel constructor reads them back in that same order. CREATOR uses
 * that constructor to rebuild each instance.
 */
package co.classplus.app.data.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student's attendance for one class: the class topic and whether the student was present.
 */
public class StudentAttendance implements Parcelable {

    private String topicName;
    private boolean isPresent;

    public StudentAttendance(String topicName, boolean isPresent) {
        this.topicName = topicName;
        this.isPresent = isPresent;
    }

    protected StudentAttendance(Parcel in) {
        topicName = in.readString();
        // Any nonzero byte reads as present; writeToParcel writes 1 for present and 0 for absent.
        isPresent = in.readByte() != 0;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isPresent() {
        return isPresent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicName);
        dest.writeByte((byte) (isPresent ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    public static final Creator<StudentAttendance> CREATOR = new Creator<StudentAttendance>() {
        @Override
        public StudentAttendance createFromParcel(Parcel in) {
            return new StudentAttendance(in);
        }

        @Override
        public StudentAttendance[] newArray(int size) {
            return new StudentAttendance[size];
        }
    };
}
