package crc.oneapp.googleServices.direction;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import crc.oneapp.googleServices.direction.models.ViaWaypoint;

import java.util.List;

/**
 * A directions API answer as Gson reads it: its status and routes. It goes through a Parcel as that
 * same JSON, so every field survives the trip.
 */
public class RouteGoogleDirectionModel implements Parcelable {

    private String status;
    private List<Route> routes;

    public static final Creator<RouteGoogleDirectionModel> CREATOR = new Creator<RouteGoogleDirectionModel>() {
        @Override
        public RouteGoogleDirectionModel createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), RouteGoogleDirectionModel.class);
        }

        @Override
        public RouteGoogleDirectionModel[] newArray(int size) {
            return new RouteGoogleDirectionModel[size];
        }
    };

    public List<Route> getRoutes() {
        return routes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static class Route {
        private List<Leg> legs;

        public List<Leg> getLegs() {
            return legs;
        }
    }

    public static class Leg {
        @SerializedName("start_address")
        private String startAddress;
        @SerializedName("end_address")
        private String endAddress;
        private TextValue distance;
        private TextValue duration;
        @SerializedName("via_waypoint")
        private List<ViaWaypoint> viaWaypoints;

        public TextValue getDistance() {
            return distance;
        }

        public List<ViaWaypoint> getViaWaypoints() {
            return viaWaypoints;
        }
    }

    // A measure as the directions API gives it: text for people and a value in metres or seconds.
    public static class TextValue {
        private String text;
        private long value;

        public long getValue() {
            return value;
        }
    }
}
