package crc.apikit.geometries;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/*
GeoUtils converts between map zoom levels, ground distances and the server's coordinate pairs
 */
public class GeoUtils {
    // Ground meters that one dp spans at zoom 0 on the equator of a 256 dp Web Mercator world.
    private static final double METERS_PER_DP_AT_ZOOM_ZERO = 156543.03392;

    public static double getZoomForMetersWide(double meters, double widthDp, double latitude) {
        double metersPerDp = METERS_PER_DP_AT_ZOOM_ZERO * Math.cos(Math.toRadians(latitude));
        return Math.log(widthDp * metersPerDp / meters) / Math.log(2);
    }

    public static List<LatLng> toLatLngs(double[][] lngLat) {
        List<LatLng> latLngs = new ArrayList<>();
        for (double[] pair : lngLat) {
            latLngs.add(new LatLng(pair[1], pair[0]));
        }
        return latLngs;
    }
}
