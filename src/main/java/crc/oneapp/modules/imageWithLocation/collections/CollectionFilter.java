/*
 * Decides whether a location lies near an event report: it measures from each of the report's
 * coordinates to the location and accepts the first one within the limit.
 */
package crc.oneapp.modules.imageWithLocation.collections;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import crc.oneapp.eventreportskit.models.EventReport;

/*
CollectionFilter keeps the images taken near an event: within two miles of one of its points
 */
public class CollectionFilter {

    private static final float MAX_DISTANCE_IN_METERS = 3218.69f;

    private final EventReport mEventReport;

    public CollectionFilter(EventReport eventReport) {
        mEventReport = eventReport;
    }

    public boolean includes(LatLng location) {
        float[] distance = new float[1];
        for (LatLng point : mEventReport.getCoordinates()) {
            // distanceBetween writes the metres between the two points into distance[0]; the one
            // array is reused for every point.
            Location.distanceBetween(point.latitude, point.longitude, location.latitude, location.longitude, distance);
            if (distance[0] <= MAX_DISTANCE_IN_METERS) {
                return true;
            }
        }
        return false;
    }
}
