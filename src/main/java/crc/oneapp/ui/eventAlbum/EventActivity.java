/*
 * Shows the detail screen for one traffic event. It reads an event id, and optionally a purpose,
 * from the launching intent. It resolves the event's map feature and report from shared cached
 * collections or by fetching a ServerEvent, then fills the header, HTML description, tiles, map,
 * camera carousel, nearby list and worksite card. All map work runs in getMapAsync callbacks on
 * the inherited map fragment, and an idle-camera listener redraws detour arrows each time the
 * camera settles. When delay tracking is on, a Timer polls the shared delay collection and each
 * update refreshes event overlays; the timer, the delay listener and the receiver registered in
 * onCreate are released in onDestroy.
 */
package crc.oneapp.ui.eventAlbum;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import crc.apikit.Fetchable;
import crc.apikit.SharedDataWrapper;
import crc.apikit.geometries.GeoUtils;
import crc.apikit.geometries.GeometryHelper;
import crc.apikit.geometries.InterpolatedPoint;
import crc.oneapp.R;
import crc.oneapp.collections.MapLayerCollection;
import crc.oneapp.eventreportskit.collections.EventMapFeatureCollection;
import crc.oneapp.eventreportskit.collections.EventReportCollection;
import crc.oneapp.eventreportskit.models.DetourInfo;
import crc.oneapp.eventreportskit.models.EventMapFeature;
import crc.oneapp.eventreportskit.models.EventReport;
import crc.oneapp.firebase.NotificationClickReceiver;
import crc.oneapp.helpers.IconDownloadHelper;
import crc.oneapp.models.eventTile.TileRow;
import crc.oneapp.models.mapLayer.MapLayerModel;
import crc.oneapp.modules.camera.collections.CameraCollection;
import crc.oneapp.modules.camera.models.Camera;
import crc.oneapp.modules.camera.models.TGCamera;
import crc.oneapp.modules.delay.EventDelayCollection;
import crc.oneapp.modules.eventMapFeature.EventMapFeatureOverlayManager;
import crc.oneapp.modules.imageWithLocation.collections.CollectionFilter;
import crc.oneapp.modules.serverEvent.ServerEvent;
import crc.oneapp.modules.serverEvent.ServerEventOverlayManager;
import crc.oneapp.modules.worksite.WorksitePreferences;
import crc.oneapp.modules.worksite.model.WorkerPresenceCheckIn;
import crc.oneapp.ui.adapters.EventTileAdapter;
import crc.oneapp.ui.album.AlbumActivity;
import crc.oneapp.ui.contextSensitive.ContextSensitiveHelp;
import crc.oneapp.ui.root.MainActivity;
import crc.oneapp.ui.root.view.ImagesCarouselFragment;
import crc.oneapp.ui.root.view.RootActivity;
import crc.oneapp.util.AppModuleConfigurator;
import crc.oneapp.util.ArrowHead;
import crc.oneapp.util.Common;
import crc.oneapp.util.Constant;
import crc.oneapp.util.CrcLogger;
import crc.oneapp.util.EventReportViewHelper;
import crc.oneapp.util.ImageCache;
import crc.oneapp.util.asyncTask.LoadEventDelayIconSvg;
import crc.oneapp.util.asyncTask.LoadIconSVGImageView;
import crc.uikit.TransparentWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Detail screen for a single event. It listens to view clicks, to fetch results from the delay and
 * camera collections, and to map-layer changes, which it ignores.
 */
public class EventActivity extends AlbumActivity implements View.OnClickListener, Fetchable.FetchableListener, MapLayerCollection.MapLayerCollectionListener {

    /**
     * Intent extra key whose value is the event id; receiveIntent stores it in mIdEvent and every
     * lookup and fetch uses it.
     */
    public static String EVENT_MAP_FEATURE_SELECTED_ID = "SelectedEventKey";
    public static String EVENT_CLASSIFICATIONS_KEY = "eventClassifications";
    /**
     * Horizontal span fed to GeoUtils.getZoomForMetersWide when configureMap frames a point event,
     * so a single point still shows its surroundings.
     */
    public final static double MAP_MINIMUM_METER_SPAN = 25749.5; // 16 miles in meters
    /**
     * SharedPreferences file name. When a purpose-driven load fails, EVENT_EXPIRED is written into
     * it as true before the screen hands over to MainActivity.
     */
    public static String PUSH_NOTIFICATION = "PushNotification";
    public static String EVENT_EXPIRED = "EventExpired";
    private static String LOG_TAG = "EventActivity";

    private TextView mAppToolBarTitle;
    private TextView mAppToolBarLocation;
    private View mViewBorderToolbar, mViewBorderListImage, mViewBorderReport;
    private ImageView mImgIconEvent;
    private RecyclerView recyclerView;

    private TextView mTextEventDelay, mTextLastUpdate;
    private TransparentWebView mTextDescription;
    private TextView mtvTitleToolBar;
    private TextView mtvLocationToolBar;
    private CollapsingToolbarLayout mCollapsingToolbar;

    /**
     * Tile rows built from the report by EventReportViewHelper and handed to the delay
     * RecyclerView adapter.
     */
    private ArrayList<TileRow> tileRowArrayList;

    /**
     * Event id from the intent. It is used for cache lookups, ServerEvent fetches, the nearby list
     * and the worksite check-in test.
     */
    private String mIdEvent;
    // event detail data
    private EventMapFeature mEventMapFeature;
    /**
     * Set only by loadData, from the shared cache or a ServerEvent; fetchAllDetails refuses to
     * continue unless both this and mEventMapFeature are non-null.
     */
    private EventReport mEventReport;
    /**
     * Built in fetchAllDetails from the resolved feature and report; until then
     * getServerEventOverlayManager returns null.
     */
    private ServerEvent mServerEvent;
    private ServerEventOverlayManager mServerEventOverlayManager;

    /**
     * Arrow sizing inputs. Because SHOW_FIXED_ARROW_SIZE is true, calculateDesiredArrowSize
     * returns 30, and with the 0.05 ratio a detour must span at least 600 screen pixels (30 /
     * 0.05) before arrows are drawn.
     */
    private static final float DEFAULT_ARROW_SIZE = 30;
    private static final float ARROW_HEAD_MIN_SIZE = 10;
    private static final float ARROW_HEAD_MAX_SIZE = 100;
    private static final float MAX_PERCENTAGE_OF_ARROW_SIZE_VERSUS_DETOUR_SIZE = 0.05f;
    private static final float MAX_MAP_ZOOM_SIZE = 21;
    /**
     * Detour line width before it is scaled by scaledDensity; at density 3 the drawn width is 9
     * pixels.
     */
    private static final float DETOUR_POLYLINE_WIDTH = 3;
    private static final boolean SHOW_FIXED_ARROW_SIZE = true;

    /**
     * Shared delay collection, fetched lazily through getEventDelayCollection so that this
     * activity is added as its listener exactly once.
     */
    private EventDelayCollection m_eventDelayCollection;
    private MapLayerCollection mMapLayerCollection;
    private EventMapFeatureOverlayManager mEventMapFeatureOverlayManager;
    private EventMapFeatureCollection mEventMapFeatureCollection;
    private OnIdleCameraChangeListener mOnIdleCameraChangeListener;

    /**
     * Polling timer for delay data. It is null whenever polling is stopped, and startDelayPolling
     * uses that null test to avoid starting a second timer.
     */
    private Timer m_tgDelayPollingTimer;
    /**
     * Index into mMarkersList of the camera marker last shown as selected. Being static, it
     * outlives the activity and is shared by every EventActivity instance, which is why
     * setCurrentCameraIcon checks it against the list size.
     */
    private static int oldCameraPosition;
    /**
     * Camera markers in the same order as the cameras passed to addCameraToMap, so an index into
     * the filtered camera list also picks that camera's marker.
     */
    private ArrayList<Marker> mMarkersList = new ArrayList<>();
    private CameraCollection mCamerasCollection;
    private CameraCollection mCamerasToInclude;
    /**
     * Arrow polylines currently drawn on detours; the idle-camera listener removes all of them
     * before drawing arrows for the new zoom.
     */
    private ArrayList<Polyline> mArrowPolylinesOnDetourSet;
    private UpdateZoomLevel mUpdateZoomLevel;
    private Fragment mEventFragment;
    /**
     * Check-in duration, 8 hours 0 minutes by default. The time picker overwrites it, and
     * refreshScreenForWorksite and showTimePicker reset it.
     */
    private int mCheckInHours = 8;
    private int mCheckInMinutes = 0;
    /**
     * Non-null only when the intent carried a "purpose" extra; in that case loadData always
     * fetches from the server and skips the cache.
     */
    private String mPurpose = null;
    /**
     * Registered in onCreate for the app's notification-click broadcast and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver notificationClickReceiver = new NotificationClickReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        // Subscribe to notification click events
        IntentFilter filter = new IntentFilter("OneAppNotificationClicked");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this broadcast to the receiver.
        ContextCompat.registerReceiver(this, notificationClickReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // The map fragment and views are set up before receiveIntent because the cached-data path
        // can reach fetchAllDetails synchronously, and that path immediately uses mMapFragment and
        // the text views.
        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.event_location_map);
        settingViews();

        receiveIntent();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reads the id and optional purpose, then starts loading. The presence of the purpose extra
     * alone decides which branch loadData takes.
     */
    private void receiveIntent() {
        Intent intent = getIntent();
        mIdEvent = intent.getStringExtra(EVENT_MAP_FEATURE_SELECTED_ID);
        if (intent.hasExtra("purpose")) {
            mPurpose = intent.getStringExtra("purpose");
        }
        CrcLogger.LOG_INFO(LOG_TAG, "EventActivity receiveIntent: " + mIdEvent);
        loadData();
    }

    private void fetchCameras() {
        mCamerasCollection = new CameraCollection();
        mCamerasCollection.fetch(this);
        mCamerasCollection.addListener(this);
    }

    /**
     * Has three outcomes. With a purpose, it always fetches from the server. With only an id, it
     * uses the cached feature and report and fetches only if either is missing. With neither,
     * nothing loads and the screen stays unfilled.
     */
    private void loadData() {
        if (mPurpose != null) {
            CrcLogger.LOG_INFO(LOG_TAG, "loadData ServerEvent");
            final ServerEvent serverEvent = new ServerEvent(mIdEvent);
            // The listener is attached before fetch is started, so a load that finishes quickly
            // still reports back.
            serverEvent.addListener(new ServerEvent.ServerEventLoadListener() {
                @Override
                public void onServerEventLoaded() {
                    CrcLogger.LOG_INFO(LOG_TAG, "loadData onServerEventLoaded eventReport: ");
                    CrcLogger.LOG_INFO(LOG_TAG, "loadData onServerEventLoaded eventMapFeature: ");
                    mEventReport = serverEvent.getEventReport();
                    mEventMapFeature = serverEvent.getEventMapFeature();
                    fetchAllDetails();
                }

                @Override
                public void onLoadFailure() {
                    CrcLogger.LOG_INFO(LOG_TAG, "loadData onLoadFailure");
                    mEventMapFeature = null;
                    mEventReport = null;
                    // On failure the expiry is recorded in the PUSH_NOTIFICATION preferences and
                    // this screen is replaced by MainActivity, with no error dialog.
                    SharedPreferences sharedPreferences = getSharedPreferences(PUSH_NOTIFICATION, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(EVENT_EXPIRED, true);
                    editor.apply();
                    Intent intentMain = new Intent(EventActivity.this, MainActivity.class);
                    startActivity(intentMain);
                    finish();
                }
            });
            serverEvent.fetch(this);
        } else if (mIdEvent != null) {
            final ServerEvent serverEvent = new ServerEvent(mIdEvent);
            // SharedDataWrapper holds collections keyed by class name; the value is null when that
            // collection was never stored, so each lookup is guarded.
            final EventMapFeatureCollection eventMapFeatureCollection = (EventMapFeatureCollection) SharedDataWrapper.getInstance().getData(EventMapFeatureCollection.class.getName());
            if (eventMapFeatureCollection != null) {
                mEventMapFeature = eventMapFeatureCollection.getEventMapFeatureById(mIdEvent);
                if (mEventMapFeature != null) {
                    // A cached feature is attached to the ServerEvent up front, so a later fetch
                    // starts with whatever half is already known.
                    serverEvent.setEventMapFeature(mEventMapFeature);
                }
            }

            final EventReportCollection eventReportCollection = (EventReportCollection) SharedDataWrapper.getInstance().getData(EventReportCollection.class.getName());
            if (eventReportCollection != null) {
                mEventReport = eventReportCollection.getEventReportById(mIdEvent);
            }

            // A server fetch happens only when either half is missing. On failure both are
            // cleared, so fetchAllDetails shows the "no longer active" dialog.
            if (mEventReport == null || mEventMapFeature == null) {
                serverEvent.fetch(this);
                serverEvent.addListener(new ServerEvent.ServerEventLoadListener() {
                    @Override
                    public void onServerEventLoaded() {
                        mEventMapFeature = serverEvent.getEventMapFeature();
                        mEventReport = serverEvent.getEventReport();
                        fetchAllDetails();
                    }

                    @Override
                    public void onLoadFailure() {
                        mEventMapFeature = null;
                        mEventReport = null;
                        fetchAllDetails();
                    }
                });
            } else {
                fetchAllDetails();
            }
        }
    }

    /**
     * Called from loading callbacks, so it first checks that the activity still exists. It needs
     * both the feature and the report. It then configures the camera and style, adds overlays,
     * fills the layout, lists nearby events and sets up the worksite card, in that order.
     */
    private void fetchAllDetails() {
        if (Common.isContextDestroyed(this)) return;

        if (mEventMapFeature == null || mEventReport == null) {
            EventActivity.this.showEventActivityLoadingError("Error", "This event is no longer active.");
            return;
        }

        // Must be assigned before updateMap, because getServerEventOverlayManager builds its
        // manager only when mServerEvent is set.
        mServerEvent = new ServerEvent(mEventMapFeature, mEventReport);
        configureMap();
        updateMap();
        updateLayout(mEventMapFeature, mEventReport);
        buildNearByEventList();
        configureWorksite();
    }

    /**
     * Shows an alert whose OK button goes back through onBackPressed, which opens RootActivity
     * when this screen is the root of its task.
     */
    private void showEventActivityLoadingError(String errorTitle, String errorMessage) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(errorTitle)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventActivity.this.onBackPressed();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

        // The dialog icon is tinted yellow when the dialog layout has an icon view; findViewById
        // returns null otherwise, hence the check.
        ImageView image = alertDialog.findViewById(android.R.id.icon);
        if (image != null) {
            image.setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);
        }
    }

    public EventMapFeature getEventMapFeature() {
        return mEventMapFeature;
    }

    public EventReport getEventReport() {
        return mEventReport;
    }

    /**
     * Creates the manager once, for the first map passed in, and returns that same instance on
     * later calls whatever map they pass; it returns null while mServerEvent is unset.
     */
    private ServerEventOverlayManager getServerEventOverlayManager(GoogleMap googleMap) {
        if (mServerEventOverlayManager == null && mServerEvent != null) {
            mServerEventOverlayManager = new ServerEventOverlayManager(this, googleMap, mServerEvent);
        }
        return mServerEventOverlayManager;
    }

    /**
     * Binds every view field and click handler. It has to run before any loading path writes text
     * or colors into these views.
     */
    private void initializeViews() {
        ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(EventActivity.this);
        ImageView appTBarCloseBtn = findViewById(R.id.apptoolbar_img_close);
        appTBarCloseBtn.setOnClickListener(EventActivity.this);
        ImageView imgEmail = findViewById(R.id.img_event_group_email);
        imgEmail.setOnClickListener(EventActivity.this);

        mImgIconEvent = findViewById(R.id.img_icon);
        mAppToolBarTitle = findViewById(R.id.apptoolbar_title);
        mAppToolBarLocation = findViewById(R.id.apptoolbar_subtitle);

        ImageView zoomIn = findViewById(R.id.map_zoom_in_btn);
        zoomIn.setOnClickListener(this);

        ImageView zoomOut = findViewById(R.id.map_zoom_out_btn);
        zoomOut.setOnClickListener(this);

        mtvTitleToolBar = this.findViewById(R.id.tv_title);
        mtvLocationToolBar = this.findViewById(R.id.tv_location);
        mTextDescription = findViewById(R.id.tv_description);
        mTextEventDelay = this.findViewById(R.id.delayText);
        mTextLastUpdate = this.findViewById(R.id.tv_last_update);
        mViewBorderToolbar = this.findViewById(R.id.view_toolbar_border);
        mViewBorderListImage = this.findViewById(R.id.view_left_side_list_image);
        mViewBorderReport = this.findViewById(R.id.view_left_side);
        mCollapsingToolbar = this.findViewById(R.id.toolbar_layout);
        recyclerView = this.findViewById(R.id.delayRecyclerView);

        final ImageView imageView = findViewById(R.id.img_context_help);
        ImageView imageViewVerified = findViewById(R.id.img_context_help_verified);

        // Each help icon opens a ContextSensitiveHelp popup anchored to that icon, with the help
        // URL taken from a string resource.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String url = getResources().getString(R.string.help_camera_detail_time_stamp);

                ContextSensitiveHelp contextSensitiveHelp = new ContextSensitiveHelp(EventActivity.this, url);
                contextSensitiveHelp.createQuickAction("AlignTop", imageView);
            }
        });

        imageViewVerified.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String url = getResources().getString(R.string.verified_by_smart_device_context_help);

                ContextSensitiveHelp contextSensitiveHelp = new ContextSensitiveHelp(EventActivity.this, url);
                contextSensitiveHelp.createQuickAction("AlignBottom", imageViewVerified);
            }
        });
    }

    /**
     * Runs view binding and app-bar setup, in that order, from onCreate.
     */
    private void settingViews() {
        initializeViews();
        setAppBarViews();
    }

    /**
     * Once the map is ready, it clears it, applies the day or night style, locks gestures,
     * registers the detour idle listener, starts delay polling, and frames the event. Without a
     * map fragment it shows an error dialog instead.
     */
    private void configureMap() {
        if (mMapFragment != null) {

            mMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // clear removes anything already drawn on this map before the event is framed
                    // again.
                    googleMap.clear();
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    View mapView = findViewById(R.id.mapview_container);
                    int screenWidthInPixels = mapView.getWidth();
                    int screenHeightInPixels = mapView.getHeight();

                    // The night-mode bits of uiMode select which raw map style resource is loaded.
                    int nightModeFlags = getResources().getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK;
                    if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                        googleMap.setMapStyle(
                                MapStyleOptions.loadRawResourceStyle(
                                        EventActivity.this, R.raw.map_style));
                    } else {
                        googleMap.setMapStyle(
                                MapStyleOptions.loadRawResourceStyle(
                                        EventActivity.this, R.raw.main_map_style));
                    }
                    googleMap.getUiSettings().setMapToolbarEnabled(false);
                    // Zoom and scroll gestures are off, so the camera moves only through code: the
                    // initial fit, the detour fit and the zoom buttons.
                    googleMap.getUiSettings().setZoomGesturesEnabled(false);
                    googleMap.getUiSettings().setScrollGesturesEnabled(false);

                    // The listener is kept in a field because the zoom buttons and UpdateZoomLevel
                    // set it on the map again.
                    mOnIdleCameraChangeListener = new OnIdleCameraChangeListener();
                    googleMap.setOnCameraIdleListener(mOnIdleCameraChangeListener);

                    // When delay data is enabled, one fetch starts right away and polling starts;
                    // updates arrive in onFetchableUpdate.
                    if (AppModuleConfigurator.isDelayEnabled(EventActivity.this)) {
                        EventDelayCollection eventDelayCollection = EventActivity.this.getEventDelayCollection();
                        eventDelayCollection.fetch(EventActivity.this);
                        startDelayPolling();
                    }

                    final EventMapFeature eventMapFeature = getEventMapFeature();

                    try {
                        List<LatLng> coordinates = eventMapFeature.getPrimaryCoordinates();
                        CrcLogger.LOG_INFO(LOG_TAG, "configureMap coordinates: " + coordinates);

                        // The map width in pixels is divided by scaledDensity, and the first
                        // coordinate's latitude is passed because meters per pixel vary with
                        // latitude. For example, 1080 pixels at density 3 gives 360 units to hold
                        // 25749.5 meters.
                        float zoom = (float) GeoUtils.getZoomForMetersWide(MAP_MINIMUM_METER_SPAN, screenWidthInPixels / dm.scaledDensity, coordinates.get(0).latitude);
                        CameraUpdate mapCameraUpdate;

                        // A point event is centred on the southwest corner of its bounds at the
                        // computed zoom; without bounds the method logs and stops.
                        if (eventMapFeature.isPointGeometry()) {
                            LatLngBounds latLngBounds = eventMapFeature.getBounds();
                            if (latLngBounds == null) {
                                // A point feature without bounds cannot be placed on the map
                                CrcLogger.LOG_ERROR(LOG_TAG, "Trying to render an event map feature with null bounds");
                                return;
                            }
                            mapCameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngBounds.southwest, zoom);
                        } else {
                            // Other geometries are fitted to their bounds with one eighth of the
                            // width as padding; at 1080 pixels wide that is 135 pixels.
                            int padding = (screenWidthInPixels / 8);
                            mapCameraUpdate = CameraUpdateFactory.newLatLngBounds(eventMapFeature.getBounds(), screenWidthInPixels, screenHeightInPixels, padding);
                        }

                        googleMap.moveCamera(mapCameraUpdate);
                        googleMap.moveCamera(CameraUpdateFactory.zoomTo(googleMap.getCameraPosition().zoom - 0.5f));     // event zoom needs an extra half-level zoom out
                        // Detours are drawn, and with true the camera is refitted to their
                        // coordinates, replacing the event framing whenever the event has detours.
                        mOnIdleCameraChangeListener.addDetourLinesToMap(true);
                    } catch (NullPointerException e) {
                        CrcLogger.LOG_ERROR(LOG_TAG, "Event(" + eventMapFeature.getId() + ") Error configuring event album item fragment with Null Pointer Exception\n" + e);
                    } catch (IllegalStateException e) {
                        CrcLogger.LOG_ERROR(LOG_TAG, "Event(" + mIdEvent + ") Error configuring event album item fragment with Illegal State Exception\n" + e);
                    } catch (IllegalArgumentException e) {
                        CrcLogger.LOG_ERROR(LOG_TAG, "Event(" + mIdEvent + ") Error configuring event album item fragment with Illegal Argument Exception\n" + e);
                    }
                }
            });

        } else {
            // There is no map fragment to draw into, so the user is told and the OK button leaves
            // the screen.
            CrcLogger.LOG_ERROR(LOG_TAG, "Map is null");
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("Unable to load map, pleased try again")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventActivity.this.onBackPressed();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

            ImageView image = alertDialog.findViewById(android.R.id.icon);
            if (image != null) {
                image.setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Creates UpdateZoomLevel on first call and returns the same instance afterward.
     */
    public UpdateZoomLevel getUpdateZoomLevel() {
        if (mUpdateZoomLevel == null) {
            mUpdateZoomLevel = new UpdateZoomLevel();
        }
        return mUpdateZoomLevel;
    }

    /**
     * Zooms in one level with animation and sets the detour listener on the map again, so detours
     * and arrows are rebuilt when the animation stops.
     */
    public void zoomInButtonClick() {

        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                map.animateCamera(CameraUpdateFactory.zoomIn());
                getUpdateZoomLevel();
                map.setOnCameraIdleListener(mOnIdleCameraChangeListener);
            }
        });

    }

    /**
     * Same as zoomInButtonClick, but zooms out one level.
     */
    public void zoomOutButtonClick() {

        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                map.animateCamera(CameraUpdateFactory.zoomOut());
                getUpdateZoomLevel();
                map.setOnCameraIdleListener(mOnIdleCameraChangeListener);
            }
        });

    }

    /**
     * Idle listener that, once the camera stops, sets mOnIdleCameraChangeListener as the map's
     * idle listener again.
     */
    private class UpdateZoomLevel implements GoogleMap.OnCameraIdleListener {

        @Override
        public void onCameraIdle() {
            mMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap map) {
                    map.setOnCameraIdleListener(mOnIdleCameraChangeListener);
                }
            });
        }
    }

    /**
     * Redraws detours after every camera stop, because the arrow count and positions depend on the
     * current zoom and on-screen length.
     */
    private class OnIdleCameraChangeListener implements GoogleMap.OnCameraIdleListener {
        @Override
        public void onCameraIdle() {
            // Old arrows are removed first, so arrows from the previous zoom never remain beside
            // the new ones.
            clearExistingDetourArrows();

            try {
                // Any drawing failure is logged here rather than escaping the map's idle callback.
                addDetourLinesToMap(false);
            } catch (Exception e) {
                CrcLogger.LOG_ERROR(LOG_TAG, "Exception thrown during detour drawing on camera zoom. Reason = " + e.toString());
            }
        }

        /**
         * Draws every detour of the current feature as a polyline and adds arrows when
         * shouldArrowsBeDrawnForDetour allows them. It returns early when there is no feature, no
         * map fragment, or no detours. When changeBounds is true, it also collects every detour
         * coordinate and moves the camera to fit them.
         */
        public void addDetourLinesToMap(boolean changeBounds) {
            EventMapFeature eventMapFeature = getEventMapFeature();
            if (eventMapFeature == null) {
                return;
            }

            if (mMapFragment == null) {
                return;
            }

            final List<DetourInfo> detours = eventMapFeature.getDetours();
            if (detours == null || detours.size() == 0) {
                CrcLogger.LOG_INFO(LOG_TAG, "No detours for this event map feature");
                return;
            }

            mMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap map) {
                    LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();

                    for (DetourInfo detour : detours) {
                        PolylineOptions polylineOptions = new PolylineOptions();
                        // scaledDensity turns the 3-unit width into pixels for this screen.
                        float density = getResources().getDisplayMetrics().scaledDensity;
                        List<LatLng> coordinates = detour.getCoordinates();
                        polylineOptions.addAll(coordinates);
                        polylineOptions.color(ContextCompat.getColor(EventActivity.this, R.color.detour_polyline));
                        polylineOptions.width(DETOUR_POLYLINE_WIDTH * density);
                        // The z-index is the resource base plus 10 minus the feature priority.
                        // Priority 1 gives base + 9 and priority 10 gives base + 0, so lower
                        // priority numbers draw on top.
                        polylineOptions.zIndex(getResources().getInteger(R.integer.event_map_feature_base_z_index) + (10 - eventMapFeature.getPriority()));
                        map.addPolyline(polylineOptions);

                        if (changeBounds) {
                            for (LatLng coordinate : coordinates) {
                                boundBuilder.include(coordinate);
                            }
                        }

                        if (shouldArrowsBeDrawnForDetour(map, detour)) {
                            drawArrowOnDetour(detour, map);
                        } else{
                            CrcLogger.LOG_INFO(LOG_TAG, "Arrows will not be drawn at this zoom level");
                        }

                    }
                    if (changeBounds) {
                        // The fit uses a fixed padding of 250 pixels around the combined detour
                        // coordinates.
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), 250));
                    }
                }
            });
        }


        /**
         * Removes every recorded arrow polyline from the map and empties the list; it does nothing
         * before the first arrow is drawn.
         */
        private void clearExistingDetourArrows() {
            if (mArrowPolylinesOnDetourSet != null) {
                for (Polyline polyline : mArrowPolylinesOnDetourSet) {
                    polyline.remove();
                }
                mArrowPolylinesOnDetourSet.clear();
            }
        }

        /**
         * Places open arrowheads at the points GeometryHelper returns for this detour on the
         * current map, and records every polyline so it can be cleared on the next camera stop.
         */
        private void drawArrowOnDetour(DetourInfo detour, GoogleMap map) {

            ArrayList<InterpolatedPoint> arrowPoints = GeometryHelper.getDirectionPoints(detour.getCoordinates(), map, 20, 20, 80, true);

            // two-way detours alternate the arrow direction
            boolean reverseArrowPoint = false;
            // For a two-way detour the flag flips after each arrow, so the first arrow is drawn
            // forward, the second reversed, the third forward again. For a one-way detour it stays
            // false throughout.
            for (int i = 0; i < arrowPoints.size(); i++) {
                ArrayList<Polyline> polylines = ArrowHead.buildOpenArrowWithPoint(arrowPoints.get(i), map, reverseArrowPoint, EventActivity.this);
                if (!detour.getIsOneWay()) {
                    reverseArrowPoint = !reverseArrowPoint;
                }
                // The list is created only when the first arrow is drawn.
                if (mArrowPolylinesOnDetourSet == null) {
                    mArrowPolylinesOnDetourSet = new ArrayList<Polyline>();
                }
                mArrowPolylinesOnDetourSet.addAll(polylines);
            }

        }

        /**
         * Arrows are drawn only when the desired arrow size is at most 5 percent of the detour's
         * on-screen length. At size 30, a 400-pixel detour gives 20 (no arrows) and an 800-pixel
         * detour gives 40 (arrows drawn).
         */
        private boolean shouldArrowsBeDrawnForDetour(GoogleMap map, DetourInfo detour) {
            boolean shouldArrowsBeDrawn = true;

            float detourLength = calculateDetourLengthInScreenCoordinates(map, detour.getCoordinates());
            float zoom = map.getCameraPosition().zoom;
            float desiredArrowSize = calculateDesiredArrowSize(zoom);

            if (desiredArrowSize > (MAX_PERCENTAGE_OF_ARROW_SIZE_VERSUS_DETOUR_SIZE * detourLength)) {
                shouldArrowsBeDrawn = false;
            }

            CrcLogger.LOG_INFO(LOG_TAG, "should arrows be draw for detour at zoom level = " + zoom + " shouldDraw arrows = " + shouldArrowsBeDrawn);
            return shouldArrowsBeDrawn;
        }

        /**
         * Sums the straight-line pixel distances between consecutive projected coordinates. With
         * fewer than two coordinates the loop never runs and the result is 0, which always
         * suppresses arrows.
         */
        private float calculateDetourLengthInScreenCoordinates(GoogleMap map, List<LatLng> coordinates) {
            float totalDist = 0;

            Projection mapProjection = map.getProjection();

            for (int coordinateIndex = 0; coordinateIndex < coordinates.size() - 1; coordinateIndex++) {
                Point coordinateOnScreen1 = mapProjection.toScreenLocation(coordinates.get(coordinateIndex));
                Point coordinateOnScreen2 = mapProjection.toScreenLocation(coordinates.get(coordinateIndex + 1));
                float dx = coordinateOnScreen2.x - coordinateOnScreen1.x;
                float dy = coordinateOnScreen2.y - coordinateOnScreen1.y;
                // Example: screen points (0,0), (3,4), (3,10) give segments of 5 and 6, so 11
                // pixels in total.
                totalDist += Math.sqrt(dx * dx + dy * dy);
            }

            CrcLogger.LOG_INFO(LOG_TAG, "Total detour length = " + totalDist);
            return totalDist;
        }

        private float calculateDesiredArrowSize(float zoom) {
            // With SHOW_FIXED_ARROW_SIZE the arrow size is always DEFAULT_ARROW_SIZE.
            // Otherwise it grows by 10 for every zoom level below MAX_MAP_ZOOM_SIZE,
            // kept within ARROW_HEAD_MIN_SIZE <= arrowSize <= ARROW_HEAD_MAX_SIZE.

            float dynamicArrowSize = DEFAULT_ARROW_SIZE;

            if ((!SHOW_FIXED_ARROW_SIZE) && (zoom < MAX_MAP_ZOOM_SIZE)) {
                // With the fixed-size flag off, zoom 15 gives 10 × 6 = 60, zoom 5 gives 160
                // clamped to 100, and zoom 20.5 gives 5 raised to 10.
                float desiredArrowSize = 10 * (MAX_MAP_ZOOM_SIZE - zoom);
                dynamicArrowSize = Math.max(desiredArrowSize, ARROW_HEAD_MIN_SIZE);
                dynamicArrowSize = Math.min(dynamicArrowSize, ARROW_HEAD_MAX_SIZE);
            }

            return dynamicArrowSize;
        }

    }


    /**
     * Installs the toolbar and shows or hides it from the app bar's vertical offset: hidden when
     * fully expanded, shown when collapsed or partly scrolled.
     */
    private void setAppBarViews() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppBarLayout appbarlayout = findViewById(R.id.app_bar);

        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // The last state seen by the listener. It starts null, so the first offset callback
            // always applies a visibility, and later callbacks change visibility only on a state
            // transition.
            private Common.State state;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != Common.State.EXPANDED) {
                        toolbar.setVisibility(View.GONE);

                    }
                    state = Common.State.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != Common.State.COLLAPSED) {
                        toolbar.setVisibility(View.VISIBLE);

                    }
                    state = Common.State.COLLAPSED;
                } else {
                    if (state != Common.State.IDLE) {
                        if (toolbar.getVisibility() == View.GONE) {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                    }
                    state = Common.State.IDLE;
                }
            }
        });

    }

    /**
     * Fills the header, colors, verified badge, tiles, delay text, HTML description and
     * last-updated line, and starts the camera fetch. The report-based parts are skipped when the
     * report is null.
     */
    private void updateLayout(final EventMapFeature eventMapFeature, EventReport eventReport) {
        setToolbar(eventReport);

        //set Colors
        setColorBorderAndHeader(eventMapFeature);
        showTextVerified();
        // Camera results arrive later in onFetchableUpdate, which builds the camera markers and
        // carousel.
        fetchCameras();

        if (eventReport != null) {

            String description = eventReport.getDescriptionFull();
            Long lastUpdated = eventReport.getLastUpdatedTimestamp();
            String timeZoneId = eventReport.getTimeZoneId();
            Html.fromHtml(description);

            // Tiles and their delay text color come from the report, and the adapter is replaced
            // on every call.
            this.tileRowArrayList = EventReportViewHelper.buildCommercialVehicleTiles(this, eventReport);
            int textColor = EventReportViewHelper.getTextColorDelay(this,eventReport);
            EventTileAdapter adapter = new EventTileAdapter(this, tileRowArrayList, textColor);
            recyclerView.setAdapter(adapter);

            String delayString = EventReportViewHelper.getDelayString(eventReport, eventReport.getTimeZoneId(), this);
            // An empty delay string hides the delay text; the text is still assigned either way.
            if (delayString.isEmpty()) {
                mTextEventDelay.setVisibility(View.GONE);
            }
            mTextEventDelay.setText(delayString);

            // The description is wrapped in a full HTML page with inline CSS: white 16px text and
            // pink links in dark theme, black 16px text otherwise.
            String customCssLight = "<html><head><style type='text/css'>";
            String customCssDark = "<html><head><style type='text/css'>";

            int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean appIsInDarkTheme = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
            if (appIsInDarkTheme) {
                customCssDark = customCssDark + "body{" + "color: #FFFFFF; font-size: 16px;" + "}";
                customCssDark = customCssDark + "a" + "{" + "color:pink" + "}";
                customCssDark = customCssDark + "</style></head><body>" + description + "</body></html>";
                mTextDescription.loadDataWithBaseURL(null, customCssDark, "text/html", "UTF-8", null);
            } else {
                customCssLight = customCssLight + "body{" + "color: #000000; font-size: 16px;" + "}" + "</style></head><body>" + description + "</body></html>";
                mTextDescription.loadDataWithBaseURL(null, customCssLight, "text/html", "UTF-8", null);
            }

            String lastUpdatedString;
            // The report's own time zone is used only when it is set and the app is configured for
            // multiple time zones; otherwise the configured origin zone is used.
            boolean hasMultipleTimeZones = AppModuleConfigurator.getSharedInstance().hasMultipleTimeZones(EventActivity.this);
            // Reports whose id contains "WazeAlerts" get the "Reported by Waze App" prefix instead
            // of "Last updated:".
            if (eventReport.getId().contains("WazeAlerts")) {
                if (timeZoneId != null && hasMultipleTimeZones) {
                    lastUpdatedString = "Reported by Waze App " + EventReportViewHelper.getStringForDate(lastUpdated, timeZoneId, true, true);
                } else {
                    lastUpdatedString = "Reported by Waze App " + EventReportViewHelper.getStringForDate(lastUpdated, getString(R.string.events_origintimezone), true, true);
                }
            } else {
                if (timeZoneId != null && hasMultipleTimeZones) {
                    lastUpdatedString = "Last updated: " + EventReportViewHelper.getStringForDate(lastUpdated, timeZoneId, true, true);
                } else {
                    lastUpdatedString = "Last updated: " + EventReportViewHelper.getStringForDate(lastUpdated, getString(R.string.events_origintimezone), true, true);
                }
            }
            mTextLastUpdate.setText(lastUpdatedString);

        }
    }

    /**
     * Filters all fetched cameras through a CollectionFilter built from the report, adds markers
     * for the matches and fills the carousel. It does nothing when no cameras were fetched.
     */
    private void updateCamerasLayout() {
        if (mCamerasCollection != null && mCamerasCollection.getAllModels().size() > 0) {
            CollectionFilter collectionFilter = new CollectionFilter(mEventReport);
            mCamerasToInclude = mCamerasCollection.filterCollection(collectionFilter);

            List<Camera> camerasToIncludeList = mCamerasToInclude.getAllModels();
            addCameraToMap(camerasToIncludeList);

            updateImageCarouselLayout(mCamerasToInclude.getAllModels());
        }
    }

    /**
     * Builds a carousel fragment only when at least one camera matched. A commit that throws
     * IllegalStateException, for example after the activity state was saved, shows an error
     * dialog.
     */
    private void updateImageCarouselLayout(List<Camera> cameras) {
        if (cameras != null) {
            List<TGCamera> tgCameras = new ArrayList<>();
            for (Camera camera : cameras) {
                tgCameras.add(camera.getTGCamera());
            }
            Fragment fragment = null;
            if (tgCameras.size() > 0) {
                fragment = ImagesCarouselFragment.newInstance(tgCameras);
            }

            try {
                if (fragment != null && !getSupportFragmentManager().isDestroyed()) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_camera, fragment).commit();
                }
            } catch (IllegalStateException ex) {
                this.showEventActivityLoadingError("Error", "Event detail state loss. Please try again later.");
            }
        }
    }

    /**
     * Shows the verified layout only for verified features; with no feature loaded the layout is
     * left unchanged.
     */
    private void showTextVerified() {
        if (mEventMapFeature != null) {
            RelativeLayout textVerifiedLayout = findViewById(R.id.layout_text_verified);
            if(mEventMapFeature.isEventVerified()) {
                textVerifiedLayout.setVisibility(View.VISIBLE);
            }else {
                textVerifiedLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Applies the feature color to the three borders and the collapsed-toolbar scrim. Events that
     * start beyond the future offset use a fixed color instead.
     */
    private void setColorBorderAndHeader(EventMapFeature eventMapFeature) {
        String toolbarColor = eventMapFeature.getColor();
        int colorToolbar = 0;
        Long startTimeLong = eventMapFeature.getTGEventMapFeature().getStartTime().getTime();
        if (Constant.isBeyondFutureOffset(EventActivity.this, startTimeLong)){
            toolbarColor = "#0D61AA";
        }
        // Whitespace is stripped before Color.parseColor, so "#FF 00 00" parses as "#FF0000"; a
        // string that still fails to parse makes parseColor throw IllegalArgumentException.
        colorToolbar = Color.parseColor(toolbarColor.replaceAll("\\s", ""));
        mViewBorderReport.setBackgroundColor(colorToolbar);
        mViewBorderListImage.setBackgroundColor(colorToolbar);
        mViewBorderToolbar.setBackgroundColor(colorToolbar);

        mCollapsingToolbar.setContentScrim(new ColorDrawable(colorToolbar));
    }

    /**
     * Writes the header and location to both the expanded and collapsed toolbars, then loads the
     * event icon as an SVG.
     */
    private void setToolbar(EventReport eventReport) {
        if (eventReport != null) {
            String description = eventReport.getDescriptionHeader();
            String locationDetails = eventReport.m_tgEventReport.getEventDescription().getDescriptionBrief();
            Long startTimeLong = eventReport.m_tgEventReport.getBeginTime().getTime();

            // Events starting beyond the future offset have their header rewritten by
            // Constant.getTimeStatus, and any Waze prefix is added in front of that result.
            if (Constant.isBeyondFutureOffset(EventActivity.this, startTimeLong)) {
                description = Constant.getTimeStatus(EventActivity.this, startTimeLong, description);
            }
            if (eventReport.getId().contains("WazeAlerts")){
                description = "Waze Report: " + description;
            }
            if (eventReport.getId().contains("WazeJams")){
                description = "Waze Traffic Report: " + description;
            }

            mtvTitleToolBar.setText(description);
            mtvLocationToolBar.setText(locationDetails);
            mAppToolBarTitle.setText(description);
            mAppToolBarLocation.setText(locationDetails);
        }

        String eventIconString = EventReportViewHelper.getIconNameForEventReport(EventActivity.this, eventReport);
        if (eventIconString != null) {
            // The icon name is cut from index 1 up to its first '.', and ".svg" is appended. For
            // example, "/roadwork.png" becomes "roadwork.svg", which is joined to the icon base
            // URL.
            eventIconString = eventIconString.substring(1, eventIconString.indexOf('.')) + ".svg";
            String urlSvg = getResources().getString(R.string.tg_event_icon_api_base) + "/" + eventIconString;
            // Events listed in the shared delay collection use the delay-style icon loader; all
            // others use the plain SVG loader.
            if (EventDelayCollection.getSharedInstance().isEventDelay(eventReport.getId())) {
                new LoadEventDelayIconSvg(EventActivity.this, mImgIconEvent).execute(urlSvg);
            } else {
                new LoadIconSVGImageView(EventActivity.this, null, null, mImgIconEvent).execute(urlSvg);
            }
        }

    }

    /**
     * Routes the close buttons to onBackPressed and the zoom buttons to the map; the email button
     * has no action.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close || id == R.id.apptoolbar_img_close) {
            onBackPressed();
        } else if (id == R.id.img_event_group_email) {
            //Email
        } else if (id == R.id.map_zoom_in_btn) {
            zoomInButtonClick();
        } else if (id == R.id.map_zoom_out_btn) {
            zoomOutButtonClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When this is the only activity in its task, it opens RootActivity and finishes so the app
     * does not close. Otherwise it returns RESULT_OK to the caller.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            startActivity(new
                    Intent(this, RootActivity.class));
            finish();
        }else{
            setResult(RESULT_OK, new Intent());
            finish();
            super.onBackPressed();
        }

    }

    /**
     * Takes the shared delay collection and registers this activity as its listener on first use;
     * onDestroy removes the listener.
     */
    private EventDelayCollection getEventDelayCollection() {
        if (m_eventDelayCollection == null) {
            m_eventDelayCollection = EventDelayCollection.getSharedInstance();
            m_eventDelayCollection.addListener(this);
        }
        return m_eventDelayCollection;
    }

    /**
     * Starts one repeating Timer that fetches delay data at once and then every
     * delay_polling_threshold_in_seconds; for example, 60 seconds becomes a 60000 ms period. It
     * does nothing if delays are disabled or a timer already exists.
     */
    private void startDelayPolling() {
        Boolean trackingDelay = AppModuleConfigurator.isDelayEnabled(this);

        if (trackingDelay) {
            if (m_tgDelayPollingTimer == null) {
                CrcLogger.LOG_INFO(LOG_TAG, "Creating a new tg-delay polling timer");
                m_tgDelayPollingTimer = new Timer();
                m_tgDelayPollingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        CrcLogger.LOG_INFO(LOG_TAG, "Timer fired. Fetching current event delay information.");
                        getEventDelayCollection().fetch(EventActivity.this);
                    }
                }, 0, (getResources().getInteger(R.integer.delay_polling_threshold_in_seconds) * 1000));
            } else {
                CrcLogger.LOG_INFO(LOG_TAG, "TG Delay Polling timer already running. Not creating a new one");
            }
        } else {
            CrcLogger.LOG_INFO(LOG_TAG, "Delay is not configured for this version of the app");
        }
    }

    /**
     * Stops polling, detaches from the shared delay collection and unregisters the receiver added
     * in onCreate, before the superclass tears down.
     */
    @Override
    protected void onDestroy() {
        stopDelayPolling();
        if (m_eventDelayCollection != null) {
            m_eventDelayCollection.removeListener(this);
        }
        unregisterReceiver(notificationClickReceiver);
        super.onDestroy();
    }

    /**
     * Cancels the timer and clears the field, so a later startDelayPolling can create a new one.
     */
    private void stopDelayPolling() {
        if (m_tgDelayPollingTimer != null) {
            CrcLogger.LOG_INFO(LOG_TAG, "Stopping the TG Delay Polling timer.");
            m_tgDelayPollingTimer.cancel();
            m_tgDelayPollingTimer = null;
        }
    }

    /**
     * Draws this event's overlays through ServerEventOverlayManager. It is also called after
     * check-in or check-out so the overlays reflect the new worksite state.
     */
    private void updateMap() {
        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ServerEventOverlayManager overlayManager = getServerEventOverlayManager(googleMap);
                if (overlayManager != null) {
                    overlayManager.addOverLaysForModel();
                }
            }
        });
    }

    /**
     * Adds one marker per camera in list order, hidden until its icon is ready. The icon comes
     * from the image cache under "icon-camera-fill-solid", or from a download when it is not
     * cached.
     */
    private void addCameraToMap(List<Camera> cameras) {
        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                for (int i = 0; i < cameras.size(); i++) {
                    String iconUrlBase = getResources().getString(R.string.tg_event_icon_api_base_url) + "/images";
                    String url = iconUrlBase + "/icon-camera-fill-solid.svg";

                    LatLng locationCamera = cameras.get(i).getLocation();
                    // Markers start invisible so none appears without its icon; the download
                    // callback sets the icon and then shows the marker.
                    Marker marker = googleMap.addMarker(new MarkerOptions()
                            .position(locationCamera)
                            .anchor(0.5f, 0.5f)
                            .zIndex(20.0f)
                            .visible(false));

                    Bitmap bm = ImageCache.getSharedInstance().getImage("icon-camera-fill-solid");

                    if (bm == null) {
                        IconDownloadHelper.downloadCameraIcon(EventActivity.this, url, "icon-camera-fill-solid", new IconDownloadHelper.IconDownloadHelperListener() {
                            @Override
                            public void onIconDownloaded(Bitmap bitmap) {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                marker.setVisible(true);
                            }
                        });
                    } else {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bm));
                        marker.setVisible(true);
                    }

                    // Markers are appended in camera order, which keeps list indexes matching the
                    // camera positions that setCurrentCameraIcon relies on.
                    mMarkersList.add(marker);
                }

            }
        });
    }

    /**
     * Resets the previously selected marker to the plain camera icon, finds the camera whose id
     * matches, and puts a selected-icon marker at that camera's position. If no camera matches,
     * oldCameraPosition stays unchanged.
     */
    public void setCurrentCameraIcon(final long id) {
        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (mCamerasToInclude != null && mMarkersList != null) {
                    List<Camera> camerasToIncludeList = mCamerasToInclude.getAllModels();
                    if (camerasToIncludeList != null && camerasToIncludeList.size() > 0) {

                        // Checks that the static index is in range for this activity's marker list
                        // before using it.
                        if (oldCameraPosition <= mMarkersList.size() - 1) {
                            String iconUrlBase = getResources().getString(R.string.tg_event_icon_api_base_url) + "/images";
                            String url = iconUrlBase + "/icon-camera-fill-solid.svg";

                            final Marker marker = mMarkersList.get(oldCameraPosition);
                            // The icon is cleared before the cached or downloaded camera icon is
                            // set again.
                            marker.setIcon(null);

                            Bitmap bm = ImageCache.getSharedInstance().getImage("icon-camera-fill-solid");

                            if (bm == null) {
                                IconDownloadHelper.downloadCameraIcon(EventActivity.this, url, "icon-camera-fill-solid", new IconDownloadHelper.IconDownloadHelperListener() {
                                    @Override
                                    public void onIconDownloaded(Bitmap bitmap) {
                                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                        marker.setZIndex(20.0f);
                                        marker.setVisible(true);
                                    }
                                });
                            } else {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bm));
                                marker.setVisible(true);
                            }
                            mMarkersList.set(oldCameraPosition, marker);

                        }

                        // Linear search for the camera's index in the filtered list; -1 means no
                        // match.
                        int indexSelected = -1;
                        for (int i = 0; i < camerasToIncludeList.size(); i++) {
                            if (camerasToIncludeList.get(i).getTGCamera().getId() == id) {
                                indexSelected = i;
                                break;
                            }
                        }

                        if (indexSelected != -1) {
                            if (indexSelected <= mMarkersList.size() - 1) {
                                LatLng markerLatlng = mMarkersList.get(indexSelected).getPosition();
                                BitmapDescriptor newIcon = Common.convertBitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_selected);
                                changeActiveCameraMarker(googleMap, markerLatlng, newIcon, indexSelected);
                            }
                            oldCameraPosition = indexSelected;
                        }

                    }
                }

            }
        });
    }

    /**
     * Adds a new marker with the selected icon at z-index 19, while plain camera markers use 20,
     * and stores it in place of the marker at that index.
     */
    private void changeActiveCameraMarker(GoogleMap googleMap, LatLng latLng, BitmapDescriptor resActive, int indexMarker) {
        Marker newActiveMarker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .zIndex(19.0f)
                .icon(resActive));

        mMarkersList.set(indexMarker, newActiveMarker);
    }

    /**
     * A delay update redraws event icons only while the EVENT layer is selected in the shared
     * layer collection; a camera update fills the camera markers and carousel.
     */
    @Override
    public void onFetchableUpdate(Fetchable fetchable, Object info) {
        if (fetchable instanceof EventDelayCollection) {
            MapLayerCollection mapLayerCollection = getMapLayerCollection();
            if (mapLayerCollection.isLayerTypeSelected(MapLayerModel.LAYER_TYPE.EVENT)) {
                mMapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        CrcLogger.LOG_INFO(LOG_TAG, "Refreshing event icons with current delay information");
                        EventMapFeatureOverlayManager eventMapFeatureOverlayManager = getEventMapFeatureOverlayManager(googleMap);
                        eventMapFeatureOverlayManager.refresh(EventActivity.this, googleMap);
                    }
                });
            }
        }

        if (fetchable instanceof CameraCollection) {
            CrcLogger.LOG_INFO(LOG_TAG, "CameraCollection fetched successful");
            updateCamerasLayout();
        }
    }

    /**
     * Fetch failures are only logged, and the screen keeps whatever it already shows.
     */
    @Override
    public void onFetchableFailure(Fetchable fetchable, int errorCode) {
        if (fetchable instanceof EventDelayCollection) {
            CrcLogger.LOG_ERROR(LOG_TAG, "Unable to fetch EventDelay");

        }
        if (fetchable instanceof CameraCollection) {
            CrcLogger.LOG_ERROR(LOG_TAG, "Unable to fetch Cameras");

        }
    }


    /**
     * Creates the overlay manager once, bound to the first map passed in and to a lazily built
     * EventMapFeatureCollection.
     */
    private EventMapFeatureOverlayManager getEventMapFeatureOverlayManager(GoogleMap googleMap) {
        if (mEventMapFeatureOverlayManager == null) {
            mEventMapFeatureOverlayManager = new EventMapFeatureOverlayManager(this, googleMap, getEventMapFeatureCollection());
        }
        return mEventMapFeatureOverlayManager;
    }

    /**
     * Layer changes have no effect on this screen.
     */
    @Override
    public void onMapLayerCollectionModelChange(MapLayerCollection collection, MapLayerModel mapLayerModel) {
    }

    private MapLayerCollection getMapLayerCollection() {
        if (mMapLayerCollection == null) {
            mMapLayerCollection = MapLayerCollection.getSharedInstance(this);
        }
        return mMapLayerCollection;
    }

    private EventMapFeatureCollection getEventMapFeatureCollection() {
        if (mEventMapFeatureCollection == null) {
            mEventMapFeatureCollection = new EventMapFeatureCollection(this);
        }
        return mEventMapFeatureCollection;
    }


    /**
     * Builds bounds that extend the configured number of miles around the feature and shows nearby
     * reports for that area. Nothing is shown when the feature returns null bounds.
     */
    private void buildNearByEventList() {
        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                Integer nearbyDistance = getResources().getInteger(R.integer.distance_search_nearby_report_list_in_miles);
                LatLngBounds bounds = mEventMapFeature.getBoundsByDistance(nearbyDistance);
                if (bounds != null) {
                    buildNearbyReportsFragment(bounds, mIdEvent);
                    if (mNearbyReportFragment != null) {
                        // the activity state may already be saved here, so use commitAllowingStateLoss()
                        getSupportFragmentManager().beginTransaction().replace(R.id.nearby_event_report, mNearbyReportFragment).commitAllowingStateLoss();
                    }
                }
            }
        });
    }

    /**
     * Shows the worksite card only for worker-presence events and only when WorksitePreferences
     * reports the feature enabled; the answer arrives through a callback.
     */
    private void configureWorksite() {
        if (mEventReport == null) { return; }

        boolean isWorksiteEvent = mEventReport.isWorkerPresenceEvent();
        final CardView cardViewWorksite = findViewById(R.id.card_view_worksite);

        if (isWorksiteEvent) {

            WorksitePreferences.getSharedInstance().isWorkSiteEnabled(this, new WorksitePreferences.OnWorkSiteListener() {
                @Override
                public void onWorkSiteEnabled(boolean enabled) {
                    if (enabled) {
                        cardViewWorksite.setVisibility(View.VISIBLE);
                        setWorkerPresenceButton();
                    } else {
                        cardViewWorksite.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            cardViewWorksite.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the check-out or check-in layout according to the stored check-in for this event, and
     * wires up the duration picker, check-in and check-out actions.
     */
    private void setWorkerPresenceButton() {
        final ConstraintLayout checkoutLayout = findViewById(R.id.constraint_layout_check_out);
        final ConstraintLayout checkinLayout = findViewById(R.id.constraint_layout_check_in);
        final WorksitePreferences worksitePreferences = WorksitePreferences.getSharedInstance();

        if (worksitePreferences.checkedIntoWorksite(this, mIdEvent)) {
            checkinLayout.setVisibility(View.GONE);
            checkoutLayout.setVisibility(View.VISIBLE);
            updateCheckInToolbarColor();
        } else {
            checkoutLayout.setVisibility(View.GONE);
            checkinLayout.setVisibility(View.VISIBLE);
            updateCheckOutToolbarColor();
        }

        final RelativeLayout hourLayout = findViewById(R.id.layout_hour);
        hourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        final RelativeLayout checkInButton = findViewById(R.id.layout_check_in);
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start and end use the pattern "yyyy-MM-dd'T'HH:mm:ssZ", where Z is a numeric
                // offset such as +0200.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                Date dateStart = new Date();
                String now = simpleDateFormat.format(dateStart);

                // The end is now plus the chosen duration, and Calendar rolls over days. For
                // example, 20:00 plus 8 hours 0 minutes ends at 04:00 the next day.
                Calendar rightNow = Calendar.getInstance();
                rightNow.add(Calendar.HOUR_OF_DAY, mCheckInHours);
                rightNow.add(Calendar.MINUTE, mCheckInMinutes);

                Date dateEnd = rightNow.getTime();
                String end = simpleDateFormat.format(dateEnd);

                worksitePreferences.checkIntoWorksite(
                        EventActivity.this,
                        mEventMapFeature.getId(),
                        now,
                        end,
                        new WorksitePreferences.OnWorkerPresenceCheckIn() {
                            @Override
                            public void onCheckedIn(WorkerPresenceCheckIn workerPresenceCheckIn) {
                                CrcLogger.LOG_INFO(LOG_TAG, "Login successful");
                                checkoutLayout.setVisibility(View.VISIBLE);
                                checkinLayout.setVisibility(View.GONE);

                                updateCheckInToolbarColor();
                                refreshScreenForWorksite();
                            }

                            @Override
                            public void onCheckedInError(String message) {
                                Common.showDialogFailed(EventActivity.this, "Error", message);
                            }
                        });
            }
        });

        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check-out changes the screen only when success is true; errors show a failure
                // dialog.
                worksitePreferences.checkOutOfWorksite(EventActivity.this, mEventMapFeature.getId(), new WorksitePreferences.OnWorkerPresenceCheckOut() {
                    @Override
                    public void onCheckedOut(boolean success) {
                        if (success) {
                            checkinLayout.setVisibility(View.VISIBLE);
                            checkoutLayout.setVisibility(View.GONE);

                            updateCheckOutToolbarColor();
                            refreshScreenForWorksite();
                        }
                    }

                    @Override
                    public void onCheckedOutError(String message) {
                        Common.showDialogFailed(EventActivity.this, "Error", message);
                    }
                });
            }
        });
    }

    private void showTimePicker() {
        // The duration and its label are reset to 8 hr 0 min each time the picker opens, so the
        // dialog always starts there. Cancelling leaves that default in effect.
        mCheckInHours = 8;
        mCheckInMinutes = 0;
        final TextView hoursMinutes = findViewById(R.id.tv_hours_minutes);
        hoursMinutes.setText("8 hr");

        // The dialog is in 24-hour mode, so hours 0 to 23 are chosen as a duration rather than a
        // clock time.
        TimePickerDialog mTimePicker = new TimePickerDialog(this, R.style.TimePickerOfWorkSiteStyle, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {


                final TextView textView = findViewById(R.id.tv_hours_minutes);
                // Example label: picking 2 and 30 shows "2 hr 30 min".
                String value = hour + " hr " + minute + " min";
                textView.setText(value);

                mCheckInHours = hour;
                mCheckInMinutes = minute;
            }
        }, mCheckInHours, mCheckInMinutes, true);
        mTimePicker.setCancelable(true);
        mTimePicker.setCanceledOnTouchOutside(true);
        mTimePicker.setTitle("Set hours and minutes");
        mTimePicker.show();
    }

    /**
     * Rebuilds the header and event overlays after a worksite change.
     */
    private void refreshScreenForWorksite() {
        setToolbar(mEventReport);
        updateMap();

        // Reset time option
        final TextView textView = findViewById(R.id.tv_hours_minutes);
        // The label and the duration return to the 8 hr default after each check-in or check-out.
        textView.setText("8 hr");
        mCheckInHours = 8;
        mCheckInMinutes = 0;
    }

    /**
     * Shows the check-in banner, pushes the app bar down by 40dp (120 pixels at density 3), and
     * colors the status bar.
     */
    private void updateCheckInToolbarColor() {
        // Display notification
        RelativeLayout notificationCheckIn = findViewById(R.id.layout_notification_check_in);
        notificationCheckIn.setVisibility(View.VISIBLE);

        // Set margin top
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) appBarLayout.getLayoutParams();
        int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40 , getResources().getDisplayMetrics());
        params.topMargin = marginTop;
        appBarLayout.setLayoutParams(params);

        // Set status bar color
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar, so
        // setStatusBarColor has a visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.worksite_currently_green));
    }

    /**
     * Undoes updateCheckInToolbarColor: hides the banner, sets the app bar margin to 0 and
     * restores the normal status bar color.
     */
    private void updateCheckOutToolbarColor() {
        // Hide notification
        RelativeLayout notificationCheckIn = findViewById(R.id.layout_notification_check_in);
        notificationCheckIn.setVisibility(View.GONE);

        // Set margin back to normal
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) appBarLayout.getLayoutParams();
        params.topMargin = 0;
        appBarLayout.setLayoutParams(params);

        // Set status bar to normal state
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_color));
    }
}
