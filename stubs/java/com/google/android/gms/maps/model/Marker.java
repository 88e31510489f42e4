// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model): a marker kept on the map. See README.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> mMapMarkers;
    private final LatLng mPosition;
    private final String mTitle;
    private BitmapDescriptor mIcon;
    private float mZIndex;
    private boolean mVisible;

    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        mMapMarkers = mapMarkers;
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mIcon = options.mIcon;
        mZIndex = options.mZIndex;
        mVisible = options.mVisible;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void remove() {
        // Removal only drops this marker from the constructor's list; the SDK's remove takes it
        // off the drawn map.
        mMapMarkers.remove(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
