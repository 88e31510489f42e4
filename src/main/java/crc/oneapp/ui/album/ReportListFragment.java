/*
 * A list fragment that shows event report headers from the collection cached in SharedDataWrapper,
 * filtered by optional bounds and an excluded id, and opens the chosen report. newInstance packs
 * its arguments into the fragment's bundle; onViewCreated and each fetch update that arrives while
 * attached call showReports, which rebuilds the report list and the header list in step so one row
 * position indexes both. With bounds and no cache it starts its own fetch and shows an empty list
 * until the update arrives.
 */
package crc.oneapp.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import crc.apikit.Fetchable;
import crc.apikit.SharedDataWrapper;
import crc.oneapp.eventreportskit.collections.EventReportCollection;
import crc.oneapp.eventreportskit.models.EventReport;
import crc.oneapp.ui.eventAlbum.EventActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the fetched event reports, all of them or those inside the given bounds, less one excluded
 * id. Choosing one opens it in EventActivity. A list with bounds fetches the reports itself when
 * none are cached.
 */
public class ReportListFragment extends ListFragment implements Fetchable.FetchableListener {

    private static final String ARG_BOUNDS = "bounds";
    private static final String ARG_EXCLUDED_ID = "excluded_id";

    private final List<EventReport> mEventReports = new ArrayList<>();

    public static ReportListFragment newInstance(LatLngBounds bounds, String excludedId) {
        ReportListFragment fragment = new ReportListFragment();
        Bundle bundle = new Bundle();
        if (bounds != null) {
            // Bounds are flattened as south-west latitude and longitude, then north-east latitude
            // and longitude; showReports reads indices 0 to 3 in that order. Null bounds leave the
            // key out.
            bundle.putDoubleArray(ARG_BOUNDS, new double[]{bounds.southwest.latitude, bounds.southwest.longitude,
                    bounds.northeast.latitude, bounds.northeast.longitude});
        }
        bundle.putString(ARG_EXCLUDED_ID, excludedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without bounds the fragment keeps ListFragment's own view.
        if (!requireArguments().containsKey(ARG_BOUNDS)) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // The nearby list sits in a scrolling screen, so it is as tall as all its rows.
        ListView listView = new ListView(requireContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Shifting by two keeps the size inside the 30 bits a MeasureSpec has for it, and
                // AT_MOST lets the list grow to the full height of its rows.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        // ListFragment finds its list by this id, so the custom view must carry it.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showReports();
    }

    public void showReports() {
        double[] bounds = requireArguments().getDoubleArray(ARG_BOUNDS);
        String excludedId = requireArguments().getString(ARG_EXCLUDED_ID);
        EventReportCollection eventReportCollection = (EventReportCollection) SharedDataWrapper.getInstance().getData(EventReportCollection.class.getName());
        // This pass still shows an empty list; the redraw comes through onFetchableUpdate.
        if (eventReportCollection == null && bounds != null) {
            EventReportCollection fetched = new EventReportCollection();
            fetched.addListener(this);
            fetched.fetch(requireContext());
        }
        LatLngBounds latLngBounds = bounds == null ? null
                : new LatLngBounds(new LatLng(bounds[0], bounds[1]), new LatLng(bounds[2], bounds[3]));
        // Cleared on every pass so repeated updates do not duplicate rows.
        mEventReports.clear();
        List<String> headers = new ArrayList<>();
        if (eventReportCollection != null) {
            for (EventReport eventReport : eventReportCollection.getEventReports()) {
                // A null excluded id excludes nothing, because equals(null) is false.
                if (!eventReport.getId().equals(excludedId) && (latLngBounds == null || isInside(eventReport, latLngBounds))) {
                    mEventReports.add(eventReport);
                    headers.add(eventReport.getDescriptionHeader());
                }
            }
        }
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, headers));
    }

    @Override
    public void onFetchableUpdate(Fetchable fetchable, Object info) {
        // The update may arrive after the fragment is detached, when requireContext would throw.
        if (isAdded()) {
            showReports();
        }
    }

    @Override
    public void onFetchableFailure(Fetchable fetchable, int errorCode) {
    }

    private boolean isInside(EventReport eventReport, LatLngBounds bounds) {
        // A report counts as inside if any one of its coordinates is; one with no coordinates
        // never is.
        for (LatLng coordinate : eventReport.getCoordinates()) {
            if (bounds.contains(coordinate)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onListItemClick(@NonNull ListView listView, @NonNull View view, int position, long id) {
        Intent intent = new Intent(requireActivity(), EventActivity.class);
        intent.putExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID, mEventReports.get(position).getId());
        startActivity(intent);
    }
}
