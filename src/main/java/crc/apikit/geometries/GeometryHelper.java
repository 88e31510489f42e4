/*
 * Places evenly spaced points with headings along a polyline in screen pixels. Each coordinate is
 * projected through the map's current projection and the running distances are summed. Points are
 * laid at startPadding plus multiples of spacing, each interpolated inside the segment it falls
 * in.
 */
package crc.apikit.geometries;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/*
GeometryHelper finds where along a line, as it shows on the map, direction arrows go
 */
public class GeometryHelper {

    // Headings are in radians on screen: 0 points right, PI / 2 points down.
    public static ArrayList<InterpolatedPoint> getDirectionPoints(List<LatLng> coordinates, GoogleMap map, float startPadding,
                                                                  float endPadding, float spacing, boolean centred) {
        ArrayList<InterpolatedPoint> points = new ArrayList<>();
        if (coordinates.size() < 2) return points;

        Projection projection = map.getProjection();
        Point[] screen = new Point[coordinates.size()];
        // distance[i] is the pixel length of the line from its first point to point i; distance[0]
        // stays 0.
        double[] distance = new double[coordinates.size()];
        for (int i = 0; i < coordinates.size(); i++) {
            screen[i] = projection.toScreenLocation(coordinates.get(i));
            if (i > 0) {
                distance[i] = distance[i - 1] + Math.hypot(screen[i].x - screen[i - 1].x, screen[i].y - screen[i - 1].y);
            }
        }

        double room = distance[screen.length - 1] - startPadding - endPadding;
        if (room < 0) return points;
        // Example: a 100 px line with paddings 10 and 10 and spacing 25 leaves room 80, so 4
        // points; centred adds (80 - 75) / 2 = 2.5, giving 12.5, 37.5, 62.5 and 87.5.
        int count = (int) Math.floor(room / spacing) + 1;
        double offset = centred ? (room - (count - 1) * spacing) / 2 : 0;

        int segment = 0;
        for (int k = 0; k < count; k++) {
            double along = startPadding + offset + k * spacing;
            // segment only moves forward because along grows with k. It stops at the last segment,
            // and zero-length segments are stepped over so the heading comes from a real direction
            // where a later segment exists.
            while (segment < screen.length - 2
                    && (along > distance[segment + 1] || distance[segment + 1] == distance[segment])) {
                segment++;
            }
            Point from = screen[segment];
            Point to = screen[segment + 1];
            double length = distance[segment + 1] - distance[segment];
            // t is 0 when the last segment has zero length, which the loop above cannot step past.
            double t = length > 0 ? (along - distance[segment]) / length : 0;
            points.add(new InterpolatedPoint((float) (from.x + t * (to.x - from.x)), (float) (from.y + t * (to.y - from.y)),
                    Math.atan2(to.y - from.y, to.x - from.x)));
        }
        return points;
    }
}
