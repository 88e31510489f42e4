/*
 * Drives EventActivity under Robolectric against a TestServer that each test starts fresh and
 * stops afterwards. The tests check how an event's details are filled from cache or from a fetch,
 * the expired-event paths, notification broadcasts, the map camera and style, detour arrows,
 * camera markers, nearby reports, delay updates, worksite check-in and check-out, and the help and
 * close buttons. open builds the screen from an event id and an optional purpose, and map waits
 * for the asynchronous GoogleMap. home launches RootActivity and waits for its five events; tests
 * that call it first expect EventActivity to use that data instead of fetching. Polylines and
 * markers are told apart by z-index.
 */
package crc.oneapp.ui.eventAlbum;

import static crc.oneapp.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import crc.apikit.Fetchable;
import crc.apikit.SharedDataWrapper;
import crc.apikit.geometries.GeoUtils;
import crc.oneapp.R;
import crc.oneapp.TestServer;
import crc.oneapp.eventreportskit.collections.EventReportCollection;
import crc.oneapp.modules.delay.EventDelayCollection;
import crc.oneapp.ui.root.MainActivity;
import crc.oneapp.ui.root.view.RootActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Created in setUp and stopped in tearDown. Tests add routes with on() and later check the
     * requests it received with request().
     */
    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /**
     * The purpose extra is only added when non-null, so passing null leaves it out altogether.
     * setup() runs the activity through create, start and resume.
     */
    private EventActivity open(String id, String purpose) {
        Intent intent = new Intent(mContext, EventActivity.class).putExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID, id);
        if (purpose != null) {
            intent.putExtra("purpose", purpose);
        }
        return Robolectric.buildActivity(EventActivity.class, intent).setup().get();
    }

    /**
     * getMapAsync hands the map to a callback. The one-element array lets the lambda store it, and
     * waitFor holds until that callback has run.
     */
    private static GoogleMap map(EventActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.event_location_map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private static List<Polyline> arrows(GoogleMap map) {
        List<Polyline> arrows = new ArrayList<>();
        for (Polyline polyline : map.getPolylines()) {
            // Direction arrows are the only polylines drawn at z-index 20 in these tests. Detours
            // themselves sit lower.
            if (polyline.getZIndex() == 20) {
                arrows.add(polyline);
            }
        }
        return arrows;
    }

    // The selected-camera markers EventActivity adds at z-index 19 on the camera.
    private static List<Marker> selectedCameras(GoogleMap map) {
        List<Marker> selected = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // The plain camera marker at this same latitude sits at z-index 20, so the z-index
            // check keeps only the selection markers.
            if (marker.getZIndex() == 19f && marker.getPosition().latitude == 39.74) {
                selected.add(marker);
            }
        }
        return selected;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pickFromList(ListFragment fragment, int position) {
        ListView list = fragment.getListView();
        // performItemClick needs a row view, which is built from the adapter with no recycled
        // view. The row id passed in is simply the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void homeOpensTheCachedEventWithItsDetails() {
        // home() loads and caches the events first. Row 1 of its list is E2.
        RootActivity root = home();
        pickFromList((ListFragment) root.getSupportFragmentManager().findFragmentById(android.R.id.content), 1);
        Intent intent = shadowOf(root).getNextStartedActivity();
        assertEquals("E2", intent.getStringExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID));

        // The EventActivity is built from the exact intent RootActivity started. Its details must
        // come from the cached event: the last assertion checks that no GET /api/events/E2 reached
        // the server, while the icon is still fetched.
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        assertEquals("Roadwork on Alameda", text(activity, R.id.tv_title));
        assertEquals("Alameda Ave", text(activity, R.id.apptoolbar_subtitle));
        assertEquals("Last updated: Dec 16, 2026 8:00 AM MST", text(activity, R.id.tv_last_update));
        assertEquals("Delay: 25 min as of 9:00 AM CST", text(activity, R.id.delayText));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.delayRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_text_verified).getVisibility());
        // This roadwork event's toolbar border colour. The future Waze test below checks a
        // different colour on the left side bar.
        assertEquals(Color.parseColor("#F47422"), ((ColorDrawable) activity.findViewById(R.id.view_toolbar_border).getBackground()).getColor());
        assertTrue(shadowOf(activity.<android.webkit.WebView>findViewById(R.id.tv_description)).getLastLoadDataWithBaseURL().data.contains("Both lanes closed."));
        waitFor(() -> ((ImageView) activity.findViewById(R.id.img_icon)).getDrawable() != null);
        assertTrue(mServer.request("GET /icons/icon-roadwork.svg") != null);
        assertNull(mServer.request("GET /api/events/E2"));
    }

    @Test
    public void futureWazeEventIsFetchedAndShowsItsStartInTheFutureColour() {
        // WazeAlerts-4 is not in any cache, so the test waits for the fetched title. Its 2099
        // start puts a "Starts" prefix in the title, colours the side bar, selects the future icon
        // and hides the delay text.
        EventActivity activity = open("WazeAlerts-4", null);
        waitFor(() -> text(activity, R.id.tv_title).length() > 0);
        assertEquals("Waze Report: Starts Jan 1, 2099 8:00 AM MST: Ramp closure", text(activity, R.id.tv_title));
        assertTrue(text(activity, R.id.tv_last_update).startsWith("Reported by Waze App Dec 16, 2026"));
        assertEquals(Color.parseColor("#0D61AA"), ((ColorDrawable) activity.findViewById(R.id.view_left_side).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.delayText).getVisibility());
        assertTrue(mServer.request("GET /icons/icon-future.svg") != null);
    }

    @Test
    public void unknownEventEndsInTheNoLongerActiveDialog() {
        // An id the server cannot provide ends in the "no longer active" dialog on the event
        // screen itself.
        open("E404", null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This event is no longer active.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void expiredPushNotificationOpensMainActivityWhichTellsTheUser() {
        // With purpose "notification", the same failure instead finishes the screen and starts
        // MainActivity. MainActivity shows the dialog, and afterwards no EVENT_EXPIRED entry is
        // left in the PUSH_NOTIFICATION preferences.
        EventActivity activity = open("E404", "notification");
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals("This event is no longer active.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(mContext.getSharedPreferences(EventActivity.PUSH_NOTIFICATION, 0).contains(EventActivity.EVENT_EXPIRED));
    }

    @Test
    public void notificationClickOpensItsEventWhileTheScreenLives() {
        // The controller is kept so the screen can be destroyed later in the test.
        ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class,
                new Intent(mContext, EventActivity.class).putExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID, "E1")).setup();
        // A package-scoped broadcast with this action must open an EventActivity for E2 with
        // purpose "notification", but only while the screen is alive.
        Intent click = new Intent("OneAppNotificationClicked").setPackage(mContext.getPackageName())
                .putExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID, "E2");
        mContext.sendBroadcast(click);
        waitFor(() -> shadowOf(controller.get().getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(controller.get().getApplication()).getNextStartedActivity();
        assertEquals("E2", next.getStringExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID));
        assertEquals("notification", next.getStringExtra("purpose"));

        // After destroy, the same broadcast must start nothing, so the receiver has to be gone
        // once the screen is destroyed.
        controller.destroy();
        mContext.sendBroadcast(click);
        waitFor(() -> true);
        assertNull(shadowOf(controller.get().getApplication()).peekNextStartedActivity());
    }

    @Test
    public void pointEventIsCentredAtTheZoomForSixteenMilesInDayOrNightStyle() throws Exception {
        EventActivity activity = open("E1", null);
        GoogleMap map = map(activity);
        waitFor(() -> map.getMarkers().size() > 0);
        View mapView = activity.findViewById(R.id.mapview_container);
        // The expected zoom fits MAP_MINIMUM_METER_SPAN across the map's width, converted from
        // pixels by scaledDensity, at the event's latitude. The screen then sits half a zoom level
        // further out than that.
        double zoom = GeoUtils.getZoomForMetersWide(EventActivity.MAP_MINIMUM_METER_SPAN,
                mapView.getWidth() / activity.getResources().getDisplayMetrics().scaledDensity, 39.7392);
        assertEquals(zoom - 0.5, map.getCameraPosition().zoom, 0.001);
        assertEquals(39.7392, map.getCameraPosition().target.latitude, 1e-6);
        // The day style is recognised by its "poi" rule. After the night qualifier, a newly opened
        // screen must use a style containing #242f3e.
        assertTrue(map.getMapStyle().getJson().contains("\"poi\""));

        // setQualifiers changes the configuration only for activities created after this line, so
        // a second screen is opened.
        RuntimeEnvironment.setQualifiers("+night");
        GoogleMap nightMap = map(open("E1", null));
        assertTrue(nightMap.getMapStyle().getJson().contains("#242f3e"));
    }

    @Test
    public void detoursGetArrowsOnlyWhenLongEnoughAndTwoWayOnesAlternate() {
        EventActivity activity = open("E2", null);
        GoogleMap map = map(activity);
        // The arrows are drawn after the map is ready, so the test waits until more than four
        // exist.
        waitFor(() -> arrows(map).size() > 4);
        int detourColor = ContextCompat.getColor(activity, R.color.detour_polyline);
        int detours = 0;
        for (Polyline polyline : map.getPolylines()) {
            // Detour lines use the detour colour at z-index 16, written as 10 + (10 - 4), and at
            // least two are expected.
            if (polyline.getColor() == detourColor && polyline.getZIndex() == 10 + (10 - 4)) {
                detours++;
            }
        }
        assertTrue(detours >= 2);
        int oneWay = 0;
        Boolean lastTwoWayEastward = null;
        for (Polyline arrow : arrows(map)) {
            List<com.google.android.gms.maps.model.LatLng> points = arrow.getPoints();
            // An arrow's middle point is its tip. It counts as eastward when the tip lies east of
            // the midpoint between the two ends: ends at -104.99 and -104.97 give -104.98, so a
            // tip at -104.96 is eastward.
            boolean eastward = points.get(1).longitude > (points.get(0).longitude + points.get(2).longitude) / 2;
            // Arrows north of 39.71 belong to the one-way detour and must all point east. The
            // others are on the two-way detour and must alternate direction in the order the map
            // lists them.
            if (points.get(1).latitude > 39.71) {
                assertTrue(eastward);
                oneWay++;
            } else {
                assertTrue(lastTwoWayEastward == null || lastTwoWayEastward != eastward);
                lastTwoWayEastward = eastward;
            }
        }
        assertTrue(oneWay > 1 && lastTwoWayEastward != null);

        float zoom = map.getCameraPosition().zoom;
        int arrowCount = arrows(map).size();
        // Zooming in by one level makes the detours longer on screen and adds arrows. Two
        // zoom-outs leave the map one level below its start, where no detour is long enough and
        // every arrow is removed.
        activity.findViewById(R.id.map_zoom_in_btn).performClick();
        waitFor(() -> map.getCameraPosition().zoom == zoom + 1 && arrows(map).size() > arrowCount);
        activity.findViewById(R.id.map_zoom_out_btn).performClick();
        activity.findViewById(R.id.map_zoom_out_btn).performClick();
        waitFor(() -> map.getCameraPosition().zoom == zoom - 1);
        waitFor(() -> arrows(map).isEmpty());
    }

    @Test
    public void nearbyCameraIsShownAndSelectedFromTheCarousel() {
        EventActivity activity = open("E1", null);
        GoogleMap map = map(activity);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_camera) != null);
        // The carousel is the first child of the camera fragment's root view. E1 has exactly one
        // nearby camera.
        ViewGroup carousel = (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_camera).getView()).getChildAt(0);
        assertEquals(1, carousel.getChildCount());
        assertEquals("I-25 at 6th Ave", ((TextView) carousel.getChildAt(0)).getText().toString());
        Marker camera = null;
        for (Marker marker : map.getMarkers()) {
            // The plain camera marker sits at z-index 20 on the camera's latitude; if several
            // matched, the last one would win.
            if (marker.getZIndex() == 20f && marker.getPosition().latitude == 39.74) {
                camera = marker;
            }
        }
        // The loop variable is reassigned, so this effectively final copy is what the lambda
        // captures.
        Marker cameraMarker = camera;
        waitFor(() -> cameraMarker.isVisible() && cameraMarker.getIcon() != null);

        // The first tap adds one selection marker. The second tap adds another and must swap the
        // first one's icon while keeping it visible.
        carousel.getChildAt(0).performClick();
        waitFor(() -> selectedCameras(map).size() == 1);
        Marker selected = selectedCameras(map).get(0);
        Object selectedIcon = selected.getIcon();

        carousel.getChildAt(0).performClick();
        waitFor(() -> selectedCameras(map).size() == 2);
        assertTrue(selected.getIcon() != null && selected.getIcon() != selectedIcon && selected.isVisible());
    }

    private static ListFragment nearby(EventActivity activity) {
        // The nearby fragment appears later, and its adapter is filled after that, so both are
        // waited for.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.nearby_event_report) != null);
        ListFragment nearby = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nearby_event_report);
        waitFor(() -> nearby.getListAdapter() != null && nearby.getListAdapter().getCount() > 0);
        return nearby;
    }

    @Test
    public void nearbyReportsAllShowInTheScrollingScreenAndOpen() {
        // home() fills the shared report data first, so the nearby list is built without a fetch.
        // E1 has two neighbours, both rows are laid out, and tapping row 1 opens E5.
        home();
        EventActivity activity = open("E1", null);
        ListFragment nearby = nearby(activity);
        assertEquals(2, nearby.getListAdapter().getCount());
        assertEquals("Roadwork on Alameda", nearby.getListAdapter().getItem(0));
        waitFor(() -> true);
        assertEquals(2, nearby.getListView().getChildCount());
        pickFromList(nearby, 1);
        assertEquals("E5", shadowOf(activity).getNextStartedActivity().getStringExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID));
    }

    @Test
    public void pushNotificationWithNothingCachedFetchesTheNearbyReports() {
        // Clearing the shared EventReportCollection entry leaves nothing cached. The nearby list
        // is then only filled after a GET /api/events, which the last assertion checks.
        SharedDataWrapper.getInstance().setData(EventReportCollection.class.getName(), null);
        ListFragment nearby = nearby(open("E1", "notification"));
        assertEquals("Stalled vehicle on Speer", nearby.getListAdapter().getItem(1));
        assertNotNull(mServer.request("GET /api/events"));
    }

    @Test
    public void delaysAreFetchedAtOnceAndRefreshTheEventIcons() {
        EventActivity activity = open("E2", null);
        GoogleMap map = map(activity);
        // Opening the screen fetches delays straight away. The icons are checked once the delays
        // request has arrived and five markers are on the map.
        waitFor(() -> mServer.request("GET /api/delays") != null && map.getMarkers().size() == 5);
        int plainWidth = (int) (24 * activity.getResources().getDisplayMetrics().density);
        for (Marker marker : map.getMarkers()) {
            // The assertion message is the marker title. Only E2's marker, the event with a delay,
            // may be wider than the plain 24dp icon.
            assertEquals(marker.getTitle(), "E2".equals(marker.getTitle()), marker.getIcon().getBitmap().getWidth() > plainWidth);
        }
    }

    // Fetches the shared delays (failing) and counts the open event screens that heard it.
    private int screensHearingDelayFailure() {
        boolean[] done = {false};
        // The only caller makes the delays route answer 500, so the failure callback alone is what
        // marks the fetch as finished.
        Fetchable.FetchableListener last = new Fetchable.FetchableListener() {
            @Override
            public void onFetchableUpdate(Fetchable fetchable, Object info) {
            }

            @Override
            public void onFetchableFailure(Fetchable fetchable, int errorCode) {
                done[0] = true;
            }
        };
        // Clearing the log first makes the count cover this one fetch only.
        ShadowLog.clear();
        EventDelayCollection.getSharedInstance().addListener(last);
        EventDelayCollection.getSharedInstance().fetch(mContext);
        waitFor(() -> done[0]);
        // Removing the listener keeps it from piling up across the two calls in the test.
        EventDelayCollection.getSharedInstance().removeListener(last);
        return delayFailuresLogged();
    }

    private static int delayFailuresLogged() {
        // The test counts each matching EventActivity log line as one screen that heard the
        // failure.
        return (int) ShadowLog.getLogsForTag("EventActivity").stream().filter(log -> log.msg.equals("Unable to fetch EventDelay")).count();
    }

    @Test
    public void closedEventScreenNoLongerHearsTheDelays() {
        // With delays failing, the waitFor confirms the new screen has logged its own failure
        // before counting starts.
        mServer.on("GET /api/delays", 500, "{}");
        ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class,
                new Intent(mContext, EventActivity.class).putExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID, "E2")).setup();
        waitFor(() -> delayFailuresLogged() > 0);
        int open = screensHearingDelayFailure();
        // The screen goes through the full lifecycle down to destroy. The next fetch must log one
        // line fewer, so the destroyed screen no longer listens.
        controller.pause().stop().destroy();
        assertEquals(open - 1, screensHearingDelayFailure());
    }

    /**
     * Taps check-in, waits for the check-out control, then reads the request body the server
     * received. The end minus start times, in minutes, give the duration sent: 2 hr 30 min is
     * 9,000,000 ms / 60000 = 150.
     */
    private long checkInMinutes(EventActivity activity) throws Exception {
        activity.findViewById(R.id.layout_check_in).performClick();
        waitFor(() -> activity.findViewById(R.id.constraint_layout_check_out).getVisibility() == View.VISIBLE);
        JSONObject body = new JSONObject(mServer.request("POST /api/worksites/E3/checkin").getBody().readUtf8());
        // The Z pattern letter parses numeric offsets such as -0700.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return Math.round((format.parse(body.getString("end")).getTime() - format.parse(body.getString("start")).getTime()) / 60000.0);
    }

    private static void pickDuration(EventActivity activity, int hours, int minutes) {
        activity.findViewById(R.id.layout_hour).performClick();
        // The hour control opens a TimePickerDialog. updateTime sets it, and the positive button
        // confirms the choice.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hours, minutes);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void checkOut(EventActivity activity) {
        activity.findViewById(R.id.constraint_layout_check_out).performClick();
        waitFor(() -> activity.findViewById(R.id.constraint_layout_check_in).getVisibility() == View.VISIBLE);
    }

    @Test
    public void worksiteCheckInAndOutFollowTheServer() throws Exception {
        // The start and end in these replies are never parsed. Durations are read from the request
        // body instead.
        mServer.on("POST /api/worksites/E3/checkin", 200, "{\"eventId\":\"E3\",\"start\":\"s\",\"end\":\"e\"}")
                .on("POST /api/worksites/E3/checkout", 200, "{\"eventId\":\"E3\"}");
        EventActivity activity = open("E3", null);
        waitFor(() -> activity.findViewById(R.id.card_view_worksite).getVisibility() == View.VISIBLE);
        // Picking 2:30 shows "2 hr 30 min". Opening the picker again and cancelling resets it to
        // "8 hr", so the next check-in sends 480 minutes.
        pickDuration(activity, 2, 30);
        assertEquals("2 hr 30 min", text(activity, R.id.tv_hours_minutes));
        activity.findViewById(R.id.layout_hour).performClick();
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("8 hr", text(activity, R.id.tv_hours_minutes));
        assertEquals(480, checkInMinutes(activity));
        checkOut(activity);

        // A fresh pick after check-out is used once, giving 150 minutes. While checked in, the
        // check-in control hides, a banner shows, the status bar turns green, and the app bar
        // moves down 120 pixels. The label goes back to 8 hr, so the next check-in sends 480
        // again.
        pickDuration(activity, 2, 30);
        assertEquals(150, checkInMinutes(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.constraint_layout_check_in).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_notification_check_in).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.worksite_currently_green), activity.getWindow().getStatusBarColor());
        assertEquals(120, ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.app_bar).getLayoutParams()).topMargin);
        assertEquals("8 hr", text(activity, R.id.tv_hours_minutes));
        checkOut(activity);
        assertEquals(480, checkInMinutes(activity));

        // A second screen for E3 opens already checked in. Checking out there removes the banner,
        // the app bar margin and the green status bar.
        EventActivity reopened = open("E3", null);
        waitFor(() -> reopened.findViewById(R.id.constraint_layout_check_out).getVisibility() == View.VISIBLE);
        reopened.findViewById(R.id.constraint_layout_check_out).performClick();
        waitFor(() -> reopened.findViewById(R.id.constraint_layout_check_in).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reopened.findViewById(R.id.layout_notification_check_in).getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) reopened.findViewById(R.id.app_bar).getLayoutParams()).topMargin);
        assertEquals(ContextCompat.getColor(activity, R.color.status_color), reopened.getWindow().getStatusBarColor());
    }

    @Test
    public void worksiteCheckInErrorShowsTheServerMessage() {
        // A 409 with a message must show that message in a dialog and leave the check-in control
        // in place.
        mServer.on("POST /api/worksites/E3/checkin", 409, "{\"message\":\"Worksite closed\"}");
        EventActivity activity = open("E3", null);
        waitFor(() -> activity.findViewById(R.id.card_view_worksite).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.layout_check_in).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Worksite closed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.constraint_layout_check_in).getVisibility());
    }

    @Test
    public void helpOpensAtItsAnchorAndCloseGoesBackOrHome() {
        EventActivity activity = open("E1", null);
        // The help icon opens a popup whose WebView loads the URL from
        // help_camera_detail_time_stamp.
        activity.findViewById(R.id.img_context_help).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(activity.getString(R.string.help_camera_detail_time_stamp),
                shadowOf((android.webkit.WebView) popup.getContentView()).getLastLoadedUrl());

        // When the screen is not the task root, close just finishes it with RESULT_OK. As the task
        // root, the toolbar close starts RootActivity before finishing.
        shadowOf(activity).setIsTaskRoot(false);
        activity.findViewById(R.id.img_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        EventActivity taskRoot = open("E1", null);
        shadowOf(taskRoot).setIsTaskRoot(true);
        taskRoot.findViewById(R.id.apptoolbar_img_close).performClick();
        assertEquals(RootActivity.class.getName(), shadowOf(taskRoot).getNextStartedActivity().getComponent().getClassName());
        assertTrue(taskRoot.isFinishing());
    }

    /**
     * Builds RootActivity and waits until the list in its content fragment holds all five events.
     * Tests call it to fill the shared report data that EventActivity then reads instead of
     * fetching.
     */
    private RootActivity home() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        ListFragment list = (ListFragment) root.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == 5);
        return root;
    }
}
