/*
 * Home screen that places an unbounded report list over the whole content area and starts two
 * fetches, of event reports and of event map features, with itself as listener to both. Only the
 * report collection's results drive the list and the error dialog; the outcome of the map feature
 * fetch is ignored here.
 */
package crc.oneapp.ui.root.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import crc.apikit.Fetchable;
import crc.oneapp.eventreportskit.collections.EventMapFeatureCollection;
import crc.oneapp.eventreportskit.collections.EventReportCollection;
import crc.oneapp.ui.album.ReportListFragment;
import crc.oneapp.util.Common;

/**
 * The home screen: fetches the current events, which the collections keep in SharedDataWrapper
 * for the screens after it, and lists them.
 */
public class RootActivity extends AppCompatActivity implements Fetchable.FetchableListener {

    private ReportListFragment mReportListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null bounds and id make the list show every cached report.
        mReportListFragment = ReportListFragment.newInstance(null, null);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mReportListFragment).commit();

        EventReportCollection eventReportCollection = new EventReportCollection();
        eventReportCollection.addListener(this);
        eventReportCollection.fetch(this);
        EventMapFeatureCollection eventMapFeatureCollection = new EventMapFeatureCollection(this);
        eventMapFeatureCollection.addListener(this);
        eventMapFeatureCollection.fetch(this);
    }

    @Override
    public void onFetchableUpdate(Fetchable fetchable, Object info) {
        // The commit is asynchronous, so a quick fetch can finish before the fragment is attached.
        if (fetchable instanceof EventReportCollection && mReportListFragment.isAdded()) {
            mReportListFragment.showReports();
        }
    }

    @Override
    public void onFetchableFailure(Fetchable fetchable, int errorCode) {
        // Skipped once the activity is destroyed, where a dialog could not be shown.
        if (fetchable instanceof EventReportCollection && !Common.isContextDestroyed(this)) {
            Common.showDialogFailed(this, "Error", "Unable to load the current events.");
        }
    }
}
