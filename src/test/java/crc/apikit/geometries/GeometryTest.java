/*
 * Robolectric tests of the GeoUtils zoom arithmetic and GeometryHelper direction points. The point
 * tests build a 400 by 400 pixel map view and turn chosen screen pixels into coordinates through
 * its projection. They check returned points in pixels with half a pixel of slack. Headings are in
 * radians, where 0 points right and pi/2 down the screen.
 */
package crc.apikit.geometries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {
    /**
     * Length of the equator in meters; fractions of it give widths whose zoom is known exactly.
     */
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    @Test
    public void zoomMakesTheMetersFillTheWidth() {
        // 1/1024 of the equator across a 256 dp world is zoom 10; at 60 degrees a meter is twice as wide.
        assertEquals(10, GeoUtils.getZoomForMetersWide(EARTH_CIRCUMFERENCE / 1024, 256, 0), 1e-6);
        // cos 60 degrees is 0.5, so at that latitude each meter takes twice the pixels, and one
        // zoom step less fits the same width.
        assertEquals(9, GeoUtils.getZoomForMetersWide(EARTH_CIRCUMFERENCE / 1024, 256, 60), 1e-6);
    }

    @Test
    public void pointsFollowTheLineWithItsHeadings() {
        GoogleMap map = mapAt(new LatLng(39.7, -105.0), 12);
        // Right 200 px, then down 200 px: points every 80 px from 20 px in.
        List<LatLng> line = onScreen(map, 40, 100, 240, 100, 240, 300);
        ArrayList<InterpolatedPoint> points = GeometryHelper.getDirectionPoints(line, map, 20, 20, 80, false);

        // Trace: the path is 400 px long, with points at 20, 100 and 180 px along the first leg,
        // then 260 and 340 px, which fall 60 and 140 px down the second leg.
        assertEquals(5, points.size());
        assertPoint(points.get(2), 220, 100, 0);
        assertPoint(points.get(3), 240, 160, Math.PI / 2);
        assertPoint(points.get(4), 240, 240, Math.PI / 2);
    }

    @Test
    public void centredPointsSplitTheLeftoverAndShortLinesGetNone() {
        GoogleMap map = mapAt(new LatLng(39.7, -105.0), 12);
        // 400 px leftwards: 360 px of room hold 5 points 80 px apart, 40 px left over.
        ArrayList<InterpolatedPoint> points = GeometryHelper.getDirectionPoints(onScreen(map, 400, 200, 0, 200), map, 20, 20, 80, true);

        // Trace: 400 px minus 20 px at each end leaves 360 px; 5 points span 320 px, and the 40 px
        // left over is split 20 each side, putting the first point at x 360 and the last at x 40.
        assertEquals(5, points.size());
        assertPoint(points.get(0), 360, 200, Math.PI);
        assertPoint(points.get(4), 40, 200, Math.PI);
        // A 30 px line is shorter than the 40 px the two ends take off, so it gets no points.
        assertTrue(GeometryHelper.getDirectionPoints(onScreen(map, 0, 0, 30, 0), map, 20, 20, 80, true).isEmpty());
    }

    private static GoogleMap mapAt(LatLng target, float zoom) {
        View mapView = new View(RuntimeEnvironment.getApplication());
        // Laying out the view gives the map a 400 px square screen for its projection to work on.
        mapView.layout(0, 0, 400, 400);
        GoogleMap map = new GoogleMap(mapView);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        return map;
    }

    /**
     * Reads the ints as x, y pairs, so six ints give three coordinates; an odd last int is
     * ignored.
     */
    private static List<LatLng> onScreen(GoogleMap map, int... xy) {
        Projection projection = map.getProjection();
        LatLng[] coordinates = new LatLng[xy.length / 2];
        for (int i = 0; i < coordinates.length; i++) {
            coordinates[i] = projection.fromScreenLocation(new Point(xy[2 * i], xy[2 * i + 1]));
        }
        return Arrays.asList(coordinates);
    }

    private static void assertPoint(InterpolatedPoint point, float x, float y, double heading) {
        assertEquals(x, point.getX(), 0.5);
        assertEquals(y, point.getY(), 0.5);
        assertEquals(heading, point.getHeading(), 1e-6);
    }
}
