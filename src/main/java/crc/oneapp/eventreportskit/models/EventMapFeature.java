/*
 * Wraps one TGEventMapFeature and passes its fields through, converting the geometry's [lng, lat]
 * pairs to LatLng on each call. getBounds builds the tightest box around the primary coordinates.
 * getBoundsByDistance widens that box by a distance in miles, turning miles into degrees of
 * latitude and then into degrees of longitude at the box's centre latitude.
 */
package crc.oneapp.eventreportskit.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/*
EventMapFeature is the map side of an event: its shape, colour, priority and detours
 */
public class EventMapFeature {

    private static final double METERS_PER_MILE = 1609.344;
    /**
     * Meters in one degree of latitude, used as the same value at every latitude.
     */
    private static final double METERS_PER_DEGREE_OF_LATITUDE = 111320;

    private final TGEventMapFeature m_tgEventMapFeature;

    public EventMapFeature(TGEventMapFeature tgEventMapFeature) {
        m_tgEventMapFeature = tgEventMapFeature;
    }

    public TGEventMapFeature getTGEventMapFeature() {
        return m_tgEventMapFeature;
    }

    public String getId() {
        return m_tgEventMapFeature.getId();
    }

    public String getColor() {
        return m_tgEventMapFeature.getColor();
    }

    public int getPriority() {
        return m_tgEventMapFeature.getPriority();
    }

    public List<LatLng> getPrimaryCoordinates() {
        return m_tgEventMapFeature.getGeometry().getCoordinates();
    }

    public boolean isPointGeometry() {
        // Compares against the exact string "Point"; any other type, including null, counts as not
        // a point.
        return TGGeometry.POINT.equals(m_tgEventMapFeature.getGeometry().getType());
    }

    public List<DetourInfo> getDetours() {
        return m_tgEventMapFeature.getDetours();
    }

    public boolean isEventVerified() {
        return m_tgEventMapFeature.isVerified();
    }

    // The smallest bounds holding every primary coordinate, or null when there is none.
    public LatLngBounds getBounds() {
        List<LatLng> coordinates = getPrimaryCoordinates();
        // LatLngBounds.Builder.build throws when nothing was included, so an empty list answers
        // null here instead.
        if (coordinates.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng coordinate : coordinates) {
            builder.include(coordinate);
        }
        return builder.build();
    }

    // The event's bounds grown by the given number of miles on every side.
    public LatLngBounds getBoundsByDistance(Integer miles) {
        LatLngBounds bounds = getBounds();
        if (bounds == null) {
            return null;
        }
        // Example: 1 mile is 1609.344 / 111320 ≈ 0.01446 degrees of latitude; at a centre latitude
        // of 60 degrees, cos is 0.5, so the longitude delta is ≈ 0.02891 degrees.
        double latitudeDelta = miles * METERS_PER_MILE / METERS_PER_DEGREE_OF_LATITUDE;
        double longitudeDelta = latitudeDelta / Math.cos(Math.toRadians(bounds.getCenter().latitude));
        return new LatLngBounds(
                new LatLng(bounds.southwest.latitude - latitudeDelta, bounds.southwest.longitude - longitudeDelta),
                new LatLng(bounds.northeast.latitude + latitudeDelta, bounds.northeast.longitude + longitudeDelta));
    }
}
