package crc.oneapp.eventreportskit.models;

import com.google.android.gms.maps.model.LatLng;

import crc.apikit.geometries.GeoUtils;

import java.util.List;

/*
TGGeometry is an event's shape as the server sends it: a type and [lng, lat] pairs
 */
public class TGGeometry {

    public static final String POINT = "Point";

    private String type;
    private double[][] coordinates;

    public String getType() {
        return type;
    }

    public List<LatLng> getCoordinates() {
        return GeoUtils.toLatLngs(coordinates);
    }
}
