/*
 * Fetchable for traffic cameras. parse reads a JSON array of TGCamera, wraps each in Camera and
 * replaces the list. filterCollection builds a new, unfetched CameraCollection holding the cameras
 * whose location the filter includes.
 */
package crc.oneapp.modules.camera.collections;

import android.content.Context;

import com.google.gson.Gson;

import crc.apikit.Fetchable;
import crc.oneapp.R;
import crc.oneapp.modules.camera.models.Camera;
import crc.oneapp.modules.camera.models.TGCamera;
import crc.oneapp.modules.imageWithLocation.collections.CollectionFilter;

import java.util.ArrayList;
import java.util.List;

/*
CameraCollection is a list of traffic cameras: all of them once fetched, or those a filter kept
 */
public class CameraCollection extends Fetchable {

    private List<Camera> mCameras = new ArrayList<>();

    @Override
    protected String getUrl(Context context) {
        return context.getString(R.string.api_base_url) + "/cameras";
    }

    @Override
    protected void parse(String body) {
        List<Camera> cameras = new ArrayList<>();
        for (TGCamera tgCamera : new Gson().fromJson(body, TGCamera[].class)) {
            cameras.add(new Camera(tgCamera));
        }
        mCameras = cameras;
    }

    public List<Camera> getAllModels() {
        return mCameras;
    }

    public CameraCollection filterCollection(CollectionFilter collectionFilter) {
        // The copy shares the Camera objects but not the list; it has no listeners, and fetching
        // it would reload every camera.
        CameraCollection filtered = new CameraCollection();
        for (Camera camera : mCameras) {
            if (collectionFilter.includes(camera.getLocation())) {
                // Writes straight into the new collection's private list, which Java allows
                // because both are the same class.
                filtered.mCameras.add(camera);
            }
        }
        return filtered;
    }
}
