// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model): what a new marker looks like. See README.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng mPosition;
    float mZIndex;
    boolean mVisible = true;
    BitmapDescriptor mIcon;
    String mTitle;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    // The stand-in draws nothing, so where the icon is anchored does not matter.
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }
}
