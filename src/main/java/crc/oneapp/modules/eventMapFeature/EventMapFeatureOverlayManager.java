/*
 * Keeps one marker per event on a map in step with an EventMapFeatureCollection. The constructor
 * registers as its listener, refresh fetches when the list is empty and otherwise redraws, and
 * every successful fetch redraws. Each redraw removes the markers it added before, then adds one
 * at each event's first primary coordinate. Its icon is a coloured dot, marked when the shared
 * EventDelayCollection reports the event delayed. Failed fetches are only logged.
 */
package crc.oneapp.modules.eventMapFeature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import crc.apikit.Fetchable;
import crc.oneapp.eventreportskit.collections.EventMapFeatureCollection;
import crc.oneapp.eventreportskit.models.EventMapFeature;
import crc.oneapp.modules.delay.EventDelayCollection;
import crc.oneapp.util.CrcLogger;
import crc.oneapp.util.asyncTask.LoadEventDelayIconSvg;

import java.util.ArrayList;
import java.util.List;

/*
EventMapFeatureOverlayManager draws every current event's icon on a map, delayed ones marked
 */
public class EventMapFeatureOverlayManager implements Fetchable.FetchableListener {

    private static final String LOG_TAG = "EventMapFeatureOverlay";
    private static final float EVENT_ICON_SIZE = 24;

    private GoogleMap mGoogleMap;
    private final Context mContext;
    private final EventMapFeatureCollection mEventMapFeatureCollection;
    /**
     * Markers this manager added, kept so the next redraw can remove them instead of stacking
     * duplicates.
     */
    private final List<Marker> mMarkers = new ArrayList<>();

    public EventMapFeatureOverlayManager(Context context, GoogleMap googleMap, EventMapFeatureCollection eventMapFeatureCollection) {
        mContext = context;
        mGoogleMap = googleMap;
        mEventMapFeatureCollection = eventMapFeatureCollection;
        mEventMapFeatureCollection.addListener(this);
    }

    // Redraws with the current delays; the events are fetched first when none are loaded yet.
    public void refresh(Context context, GoogleMap googleMap) {
        // The map is swapped before drawing, so later redraws, including those a fetch triggers,
        // use this map.
        mGoogleMap = googleMap;
        // An empty list also follows a fetch that answered with no events, in which case every
        // refresh fetches again.
        if (mEventMapFeatureCollection.getEventMapFeatures().isEmpty()) {
            mEventMapFeatureCollection.fetch(context);
        } else {
            drawEventIcons();
        }
    }

    @Override
    public void onFetchableUpdate(Fetchable fetchable, Object info) {
        drawEventIcons();
    }

    private void drawEventIcons() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        // Delays are read as they are now; this class never fetches them, so until the shared
        // collection is fetched elsewhere no event shows as delayed.
        EventDelayCollection eventDelayCollection = EventDelayCollection.getSharedInstance();
        for (EventMapFeature eventMapFeature : mEventMapFeatureCollection.getEventMapFeatures()) {
            // The marker title is the event id, so a marker can be mapped back to its event.
            mMarkers.add(mGoogleMap.addMarker(new MarkerOptions()
                    .position(eventMapFeature.getPrimaryCoordinates().get(0))
                    .anchor(0.5f, 0.5f)
                    .title(eventMapFeature.getId())
                    .icon(buildEventIcon(mContext, eventMapFeature, eventDelayCollection.isEventDelay(eventMapFeature.getId())))));
        }
    }

    @Override
    public void onFetchableFailure(Fetchable fetchable, int errorCode) {
        CrcLogger.LOG_ERROR(LOG_TAG, "Unable to fetch events: " + errorCode);
    }

    // A dot in the event's colour, marked when the event is delayed.
    public static BitmapDescriptor buildEventIcon(Context context, EventMapFeature eventMapFeature, boolean delayed) {
        // Example: 24 dp at density 2.0 gives a 48 pixel square bitmap holding a circle of radius
        // 24 pixels.
        int size = (int) (EVENT_ICON_SIZE * context.getResources().getDisplayMetrics().density);
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Whitespace is removed from the server's colour string before Color.parseColor reads it.
        paint.setColor(Color.parseColor(eventMapFeature.getColor().replaceAll("\\s", "")));
        new Canvas(icon).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return BitmapDescriptorFactory.fromBitmap(delayed ? LoadEventDelayIconSvg.markAsDelayed(icon) : icon);
    }
}
