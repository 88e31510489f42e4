// Stand-in for the Google Maps SDK (com.google.android.gms.maps): Web Mercator screen projection of the camera. See README.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class Projection {
    private final double mTargetX;
    private final double mTargetY;
    private final int mWidth;
    private final int mHeight;
    private final double mWorldSize;

    /**
     * Only the target and zoom shape the projection, so points assume a north-up, untilted map,
     * whereas the Maps SDK's projection also follows the camera's bearing and tilt.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        mTargetX = x(camera.target.longitude);
        mTargetY = y(camera.target.latitude);
        mWidth = width;
        mHeight = height;
        mWorldSize = 256 * density * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round((x(location.longitude) - mTargetX) * mWorldSize + mWidth / 2),
                (int) Math.round((y(location.latitude) - mTargetY) * mWorldSize + mHeight / 2));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(latitude(mTargetY + (point.y - mHeight / 2) / mWorldSize),
                longitude(mTargetX + (point.x - mWidth / 2) / mWorldSize));
    }

    // World coordinates run from 0 to 1: x eastwards from longitude -180, y southwards from the top.
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh((0.5 - y) * 2 * Math.PI)));
    }
}
