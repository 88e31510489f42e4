/*
 * Checks two event helpers under Robolectric with the application context.
 * EventMapFeature.getBoundsByDistance widens a feature's box by a distance in miles.
 * Constant.isBeyondFutureOffset tells whether a time lies past a configured future offset.
 */
package crc.oneapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import crc.oneapp.eventreportskit.models.EventMapFeature;
import crc.oneapp.eventreportskit.models.TGEventMapFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void boundsByDistanceGrowTheEventBoundsByThoseMiles() {
        // Gson parses a LineString from (-105.0, 39.7) to (-104.9, 39.8), with longitude first as
        // in GeoJSON.
        EventMapFeature feature = new EventMapFeature(new Gson().fromJson(
                "{\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[-105.0,39.7],[-104.9,39.8]]}}", TGEventMapFeature.class));
        LatLngBounds bounds = feature.getBoundsByDistance(10);
        // 10 miles is 16093.44 m, and at 111320 m per degree of latitude that is about 0.1446
        // degrees.
        double latitudeDelta = 10 * 1609.344 / 111320;
        // A degree of longitude shrinks with the cosine of latitude, taken here at the box's
        // middle latitude 39.75: 0.1446 / 0.7688 ≈ 0.1880 degrees.
        double longitudeDelta = latitudeDelta / Math.cos(Math.toRadians(39.75));
        assertEquals(39.7 - latitudeDelta, bounds.southwest.latitude, 1e-9);
        assertEquals(-105.0 - longitudeDelta, bounds.southwest.longitude, 1e-9);
        assertEquals(39.8 + latitudeDelta, bounds.northeast.latitude, 1e-9);
        assertEquals(-104.9 + longitudeDelta, bounds.northeast.longitude, 1e-9);
    }

    @Test
    public void futureMeansLaterThanTheConfiguredOffset() {
        // The configured offset must lie between 23 and 25 hours, because one time is past it and
        // the other is not. A null time counts as not beyond.
        long hour = 3600000L;
        assertTrue(Constant.isBeyondFutureOffset(mContext, System.currentTimeMillis() + 25 * hour));
        assertFalse(Constant.isBeyondFutureOffset(mContext, System.currentTimeMillis() + 23 * hour));
        assertFalse(Constant.isBeyondFutureOffset(mContext, null));
    }
}
