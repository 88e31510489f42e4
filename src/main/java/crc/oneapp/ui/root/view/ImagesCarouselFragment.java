/*
 * Shows a horizontally scrolling row with one text item per camera, built in code from the camera
 * list stored in the arguments. Tapping an item passes that camera's id to the host EventActivity,
 * which must be the activity this fragment sits in.
 */
package crc.oneapp.ui.root.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import crc.oneapp.modules.camera.models.TGCamera;
import crc.oneapp.ui.eventAlbum.EventActivity;

import java.util.ArrayList;
import java.util.List;

/*
ImagesCarouselFragment shows an event's cameras side by side; choosing one selects it on the event's map
 */
public class ImagesCarouselFragment extends Fragment {

    private static final String ARG_CAMERAS = "cameras";
    private static final int ITEM_PADDING = 24;

    public static ImagesCarouselFragment newInstance(List<TGCamera> cameras) {
        ImagesCarouselFragment fragment = new ImagesCarouselFragment();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because the bundle stores a Serializable, and the copy keeps
        // later changes to the caller's list out of the arguments.
        bundle.putSerializable(ARG_CAMERAS, new ArrayList<>(cameras));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HorizontalScrollView scrollView = new HorizontalScrollView(requireContext());
        LinearLayout row = new LinearLayout(requireContext());
        scrollView.addView(row);
        for (final TGCamera camera : (List<TGCamera>) requireArguments().getSerializable(ARG_CAMERAS)) {
            TextView item = new TextView(requireContext());
            item.setText(camera.getName());
            // setPadding takes pixels, so 24 is 24 px on every screen density.
            item.setPadding(ITEM_PADDING, ITEM_PADDING, ITEM_PADDING, ITEM_PADDING);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EventActivity) requireActivity()).setCurrentCameraIcon(camera.getId());
                }
            });
            row.addView(item);
        }
        return scrollView;
    }
}
