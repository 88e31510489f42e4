// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model): a polyline kept on the map. See README.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> mMapPolylines;
    private final List<LatLng> mPoints;
    private final int mColor;
    private final float mZIndex;

    public Polyline(PolylineOptions options, List<Polyline> mapPolylines) {
        mMapPolylines = mapPolylines;
        mPoints = new ArrayList<>(options.mPoints);
        mColor = options.mColor;
        mZIndex = options.mZIndex;
    }

    public void remove() {
        // Only drops it from the constructor's list; the SDK erases it from the map.
        mMapPolylines.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public int getColor() {
        return mColor;
    }

    public float getZIndex() {
        return mZIndex;
    }
}
