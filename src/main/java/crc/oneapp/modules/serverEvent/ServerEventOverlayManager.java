/*
 * Draws one server event on a Google map and redraws it on demand. Each call to
 * addOverLaysForModel removes any marker or polyline left by the previous call, reads the event's
 * current map feature, and adds either a centred marker with the event icon or a polyline through
 * all its primary coordinates. Both kinds take a z-index derived from the feature's priority.
 */
package crc.oneapp.modules.serverEvent;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import crc.oneapp.R;
import crc.oneapp.eventreportskit.models.EventMapFeature;
import crc.oneapp.modules.delay.EventDelayCollection;
import crc.oneapp.modules.eventMapFeature.EventMapFeatureOverlayManager;

/*
ServerEventOverlayManager draws one event on a map: a point event as its icon, any other as a line in its colour
 */
public class ServerEventOverlayManager {

    private static final float EVENT_POLYLINE_WIDTH = 5;

    private final Context mContext;
    private final GoogleMap mGoogleMap;
    private final ServerEvent mServerEvent;
    private Marker mMarker;
    private Polyline mPolyline;

    public ServerEventOverlayManager(Context context, GoogleMap googleMap, ServerEvent serverEvent) {
        mContext = context;
        mGoogleMap = googleMap;
        mServerEvent = serverEvent;
    }

    // Replaces what an earlier call drew.
    public void addOverLaysForModel() {
        if (mMarker != null) {
            mMarker.remove();
        }
        if (mPolyline != null) {
            mPolyline.remove();
        }
        EventMapFeature eventMapFeature = mServerEvent.getEventMapFeature();
        // Lower priority numbers draw on top: priority 1 gives the base plus 9, priority 10 the
        // base itself.
        float zIndex = mContext.getResources().getInteger(R.integer.event_map_feature_base_z_index) + (10 - eventMapFeature.getPriority());
        if (eventMapFeature.isPointGeometry()) {
            // A point marker's icon depends on whether the shared delay collection lists this
            // event.
            boolean delayed = EventDelayCollection.getSharedInstance().isEventDelay(eventMapFeature.getId());
            mMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(eventMapFeature.getPrimaryCoordinates().get(0))
                    .anchor(0.5f, 0.5f)
                    .zIndex(zIndex)
                    .title(eventMapFeature.getId())
                    .icon(EventMapFeatureOverlayManager.buildEventIcon(mContext, eventMapFeature, delayed)));
        } else {
            mPolyline = mGoogleMap.addPolyline(new PolylineOptions()
                    .addAll(eventMapFeature.getPrimaryCoordinates())
                    .color(Color.parseColor(eventMapFeature.getColor().replaceAll("\\s", "")))
                    .width(EVENT_POLYLINE_WIDTH * mContext.getResources().getDisplayMetrics().density)
                    .zIndex(zIndex));
        }
    }
}
