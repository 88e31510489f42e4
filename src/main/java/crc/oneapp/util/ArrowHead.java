/*
 * Draws one detour direction marker on a Google map as a single open chevron polyline. The
 * interpolated point's screen position is the tip, and two wing ends sit a fixed dp distance back
 * from it, thirty degrees either side of the heading. All three screen points are turned into
 * LatLng through the map's current projection. The arrow therefore matches its pixel size only for
 * the camera it was drawn under.
 */
package crc.oneapp.util;

import android.content.Context;
import android.graphics.Point;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import crc.apikit.geometries.InterpolatedPoint;
import crc.oneapp.R;

/*
ArrowHead draws the arrow heads that show which way a detour runs
 */
public class ArrowHead {
    private static final float WING_LENGTH_DP = 10;
    private static final double WING_ANGLE = Math.toRadians(30);
    private static final float LINE_WIDTH_DP = 3;

    // An open arrow head (wing, tip, wing) with its tip at the point, pointing along its heading.
    public static ArrayList<Polyline> buildOpenArrowWithPoint(InterpolatedPoint point, GoogleMap map, boolean reverse, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding pi is half a turn, so a reversed arrow points back along the line instead of
        // forward.
        double heading = reverse ? point.getHeading() + Math.PI : point.getHeading();
        Projection projection = map.getProjection();

        // Lengths and width are in dp times density, so they look the same on any screen; the z
        // index sits 10 above the event feature base so the arrow draws over features placed at
        // that base.
        PolylineOptions polylineOptions = new PolylineOptions()
                .add(wing(projection, point, heading + WING_ANGLE, WING_LENGTH_DP * density),
                        projection.fromScreenLocation(new Point(Math.round(point.getX()), Math.round(point.getY()))),
                        wing(projection, point, heading - WING_ANGLE, WING_LENGTH_DP * density))
                .color(ContextCompat.getColor(context, R.color.detour_polyline))
                .width(LINE_WIDTH_DP * density)
                .zIndex(context.getResources().getInteger(R.integer.event_map_feature_base_z_index) + 10);

        ArrayList<Polyline> polylines = new ArrayList<>();
        polylines.add(map.addPolyline(polylineOptions));
        return polylines;
    }

    // The wing's end lies behind the tip, against the direction it points.
    private static LatLng wing(Projection projection, InterpolatedPoint tip, double angle, float length) {
        // Subtracting the cosine and sine steps back from the tip. With heading 0 (pointing
        // right), angle +30 degrees and density 2, the length is 20 px and the end lands about 17
        // px left of the tip and 10 px above it, since screen y grows downward.
        return projection.fromScreenLocation(new Point(Math.round(tip.getX() - (float) (length * Math.cos(angle))),
                Math.round(tip.getY() - (float) (length * Math.sin(angle)))));
    }
}
