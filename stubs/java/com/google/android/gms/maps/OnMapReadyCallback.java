// Stand-in for the Google Maps SDK (com.google.android.gms.maps): the map-ready callback. See README.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
