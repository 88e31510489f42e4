// Stand-in for the Google Maps SDK (com.google.android.gms.maps): a fragment with a plain view that hands out one GoogleMap. See README.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class SupportMapFragment extends Fragment {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();
    private GoogleMap mMap;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                deliverCallbacks();
            }
        });
        return mapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mPendingCallbacks.add(callback);
        deliverCallbacks();
    }

    // Callbacks wait until the view has been laid out, then run later on the main looper.
    private void deliverCallbacks() {
        View mapView = getView();
        // The Maps SDK may call onMapReady before the map has been laid out, but here no callback
        // runs until the view has a positive width.
        if (mapView == null || mapView.getWidth() <= 0 || mPendingCallbacks.isEmpty()) {
            return;
        }
        if (mMap == null) {
            mMap = new GoogleMap(mapView);
        }
        final ArrayList<OnMapReadyCallback> callbacks = new ArrayList<>(mPendingCallbacks);
        mPendingCallbacks.clear();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(mMap);
                }
            }
        });
    }
}
