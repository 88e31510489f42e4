package crc.oneapp.eventreportskit.models;

import com.google.android.gms.maps.model.LatLng;

import crc.apikit.geometries.GeoUtils;

import java.util.List;

/*
DetourInfo is one detour around an event: its [lng, lat] pairs and whether it runs one way
 */
public class DetourInfo {

    private double[][] coordinates;
    private boolean oneWay;

    public List<LatLng> getCoordinates() {
        return GeoUtils.toLatLngs(coordinates);
    }

    public boolean getIsOneWay() {
        return oneWay;
    }
}
