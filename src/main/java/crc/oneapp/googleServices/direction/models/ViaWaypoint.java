/*
 * Gson target for a directions API via waypoint that also crosses a Parcel by hand. writeToParcel
 * writes latitude, longitude, step index and interpolation in that order, and the Parcel
 * constructor reads them back in the same order.
 */
package crc.oneapp.googleServices.direction.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/*
ViaWaypoint is a point a route passes through without stopping, as the directions API sends it
 */
public class ViaWaypoint implements Parcelable {

    private Location location;
    /**
     * Read from the JSON key step_index; the field name differs from the key, so the annotation is
     * what maps them.
     */
    @SerializedName("step_index")
    private int stepIndex;
    @SerializedName("step_interpolation")
    private double stepInterpolation;

    public static final Creator<ViaWaypoint> CREATOR = new Creator<ViaWaypoint>() {
        @Override
        public ViaWaypoint createFromParcel(Parcel in) {
            return new ViaWaypoint(in);
        }

        @Override
        public ViaWaypoint[] newArray(int size) {
            return new ViaWaypoint[size];
        }
    };

    protected ViaWaypoint(Parcel in) {
        // Java evaluates arguments left to right, so the first readDouble is the latitude,
        // matching the write order.
        this.location = new Location(in.readDouble(), in.readDouble());
        this.stepIndex = in.readInt();
        this.stepInterpolation = in.readDouble();
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The values carry no names, so any change to the order of these writes must be mirrored
        // in the Parcel constructor.
        dest.writeDouble(this.location.getLat());
        dest.writeDouble(this.location.getLng());
        dest.writeInt(this.stepIndex);
        dest.writeDouble(this.stepInterpolation);
    }

    public static class Location {
        private double lat;
        private double lng;

        public Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
