// Stand-in for the Google Maps SDK (com.google.android.gms.maps): a camera change, applied by GoogleMap. See README.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
