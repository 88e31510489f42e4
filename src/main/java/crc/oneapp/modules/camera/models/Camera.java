package crc.oneapp.modules.camera.models;

import com.google.android.gms.maps.model.LatLng;

/*
Camera is a traffic camera placed on the map
 */
public class Camera {

    private final TGCamera mTGCamera;

    public Camera(TGCamera tgCamera) {
        mTGCamera = tgCamera;
    }

    public TGCamera getTGCamera() {
        return mTGCamera;
    }

    public LatLng getLocation() {
        return new LatLng(mTGCamera.getLatitude(), mTGCamera.getLongitude());
    }
}
