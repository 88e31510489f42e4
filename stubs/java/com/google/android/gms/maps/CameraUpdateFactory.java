// Stand-in for the Google Maps SDK (com.google.android.gms.maps): builds camera changes on a Web Mercator world. See README.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, zoom);
            }
        };
    }

    /**
     * The Maps SDK throws IllegalStateException when this update is applied before the map has
     * been laid out. Here it is fitted to the view's current size, whatever that is, and fit keeps
     * the usable span at least one pixel.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return fit(bounds, width, height, padding, density);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight, float density) {
                return fit(bounds, width, height, padding, density);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return zoomBy(zoom, false);
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1, true);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1, true);
    }

    private static CameraUpdate zoomBy(final float zoom, final boolean relative) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(current.target, relative ? current.zoom + zoom : zoom);
            }
        };
    }

    // The largest zoom at which the projected bounds fit in the size less the padding, centred on them.
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double world = 256 * density;
        double zoomX = Math.log(Math.max(1, width - 2 * padding) / ((east - west) * world)) / Math.log(2);
        double zoomY = Math.log(Math.max(1, height - 2 * padding) / ((south - north) * world)) / Math.log(2);
        LatLng target = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        return new CameraPosition(target, (float) Math.min(zoomX, zoomY));
    }
}
