// Stand-in for the Google Maps SDK (com.google.android.gms.maps): the map's UI switches; the stand-in has no gestures or toolbar to switch. See README.
package com.google.android.gms.maps;

public class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
