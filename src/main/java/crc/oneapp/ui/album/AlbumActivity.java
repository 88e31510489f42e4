package crc.oneapp.ui.album;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;

/*
AlbumActivity is the base of the screens that show one item on a map with the reports near it
 */
public class AlbumActivity extends AppCompatActivity {

    protected SupportMapFragment mMapFragment;
    protected Fragment mNearbyReportFragment;

    protected void buildNearbyReportsFragment(LatLngBounds bounds, String excludedId) {
        mNearbyReportFragment = ReportListFragment.newInstance(bounds, excludedId);
    }
}
