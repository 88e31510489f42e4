/*
 * Holds one route query and fetches directions for it from the Google Directions API. The origin
 * and destination are each given either as a Google place id or as a "lat,lng" string, and the
 * query can also carry intermediate waypoints. The query is turned into a URL using the key and
 * base URL from string resources, fetched asynchronously with OkHttp, and its JSON body is parsed
 * with Gson into the stored RouteGoogleDirectionModel. The registered listener is told of success
 * or failure from the OkHttp callback, and the caller then reads the result through
 * getRouteGoogleDirectionModel. The query fields and last result go into a Parcel in a fixed order
 * and come back in that order through the Parcel constructor or readFromParcel; the context and
 * listener are not carried across.
 */
package crc.oneapp.googleServices.direction;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import crc.oneapp.R;
import crc.oneapp.googleServices.direction.models.ViaWaypoint;
import crc.oneapp.util.CrcLogger;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GoogleDirectionCollection implements Parcelable {

    private static String LOG_TAG = "GoogleDirection";

    /**
     * Both URL builders need this to read the key and base URL. The Parcel constructor leaves it
     * null, so a restored instance must go through the copy constructor with a context before any
     * URL is built.
     */
    private Context mContext;

    /**
     * This is optional. Both fetch callbacks check it for null, so with no listener a fetch still
     * replaces the stored route, silently.
     */
    private GoogleDirectionListener mGoogleDirectionListener;

    private static final String GOOGLE_DIRECTION_URL = "https://maps.googleapis.com/maps/api/directions/json";
    /**
     * Each collection has one client, and every fetch from this instance goes through it.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * This is the origin as a place id. An origin parameter is added only when exactly one of
     * origin and originLatLon is set, so this value is used only while originLatLon is null.
     */
    private String origin;
    private String originLatLon;
    /**
     * The same pairing rule as for the origin applies, with destinationLatLon.
     */
    private String destination;
    private String destinationLatLon;

    /**
     * These are place ids of pass-through points, used only by createUrl. Duplicates are not
     * rejected here; callers check with isWaypointAdded.
     */
    private ArrayList<String> waypoints = new ArrayList<>();
    /**
     * These are coordinate-based pass-through points, used only by createUrlWithLocationNames.
     */
    private ArrayList<ViaWaypoint> viaWaypoints = new ArrayList<>();

    /**
     * This is the last parsed Directions response. It is null until a fetch succeeds or a Parcel
     * supplies one, and it is replaced from the OkHttp callback thread.
     */
    private RouteGoogleDirectionModel mRouteGoogleDirectionModel;

    public static final Creator<GoogleDirectionCollection> CREATOR = new Creator<GoogleDirectionCollection>() {
        @Override
        public GoogleDirectionCollection createFromParcel(Parcel in) {
            return new GoogleDirectionCollection(in);
        }

        @Override
        public GoogleDirectionCollection[] newArray(int size) {
            return new GoogleDirectionCollection[size];
        }
    };

    public GoogleDirectionCollection(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the query into a new instance bound to the given context. The waypoint lists are new
     * list objects holding the same elements, the route model reference is shared, and the
     * listener is not copied.
     */
    public GoogleDirectionCollection(Context context, GoogleDirectionCollection googleDirectionCollection){
        this.mContext = context;

        this.origin = googleDirectionCollection.getOrigin();
        this.originLatLon = googleDirectionCollection.getOriginLatLon();
        this.destination = googleDirectionCollection.getDestination();
        this.destinationLatLon = googleDirectionCollection.getDestinationLatLon();
        this.waypoints.addAll(googleDirectionCollection.getWaypoints());
        this.viaWaypoints.addAll(googleDirectionCollection.getViaWaypoints());
        this.mRouteGoogleDirectionModel = googleDirectionCollection.getRouteGoogleDirectionModel();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; mContext stays null.
     */
    protected GoogleDirectionCollection(Parcel in) {
        this.origin = in.readString();
        this.originLatLon = in.readString();
        this.destination = in.readString();
        this.destinationLatLon = in.readString();
        this.waypoints = in.createStringArrayList();
        this.viaWaypoints = in.createTypedArrayList(ViaWaypoint.CREATOR);
        this.mRouteGoogleDirectionModel = in.readParcelable(RouteGoogleDirectionModel.class.getClassLoader());
    }


    /**
     * Builds the URL from place ids. Example: origin "A" with no originLatLon, destination
     * "45.1,-93.2" as coordinates, and waypoints ["B","C"]. This gives origin=place_id:A,
     * destination=45.1,-93.2 and waypoints=via:place_id:B|via:place_id:C, plus key,
     * departure_time=now and sensor=true. If both members of a pair are set, or neither is, that
     * parameter is left out entirely.
     */
    public String createUrl(){

        String googleApiKey = mContext.getString(R.string.google_maps_places_api_key);

        HttpUrl.Builder httpBuilder = HttpUrl.parse(mContext.getString(R.string.google_direction_url)).newBuilder();

        httpBuilder.addQueryParameter("key", googleApiKey);

        if(this.origin != null && this.originLatLon == null){
            httpBuilder.addQueryParameter("origin", "place_id:" + this.origin);
        }else if(this.origin == null && this.originLatLon != null){
            httpBuilder.addQueryParameter("origin",  this.originLatLon);
        }


        if(this.destination != null && this.destinationLatLon == null){
            httpBuilder.addQueryParameter("destination", "place_id:" + this.destination);
        }else if(this.destination == null && this.destinationLatLon != null){
            httpBuilder.addQueryParameter("destination",  this.destinationLatLon);
        }



        // Entries are joined with "|" only between them, so the string has no trailing separator.
        // The "via:" prefix makes the route pass through each point without stopping there.
        if(this.waypoints.size() > 0){

            String waypointStr = "";
            for (int i = 0; i < this.waypoints.size(); i++){

                if(i < this.waypoints.size()-1){
                    waypointStr = waypointStr + "via:" + "place_id:" + this.waypoints.get(i) + "|";
                }else{
                    waypointStr = waypointStr + "via:" + "place_id:" + this.waypoints.get(i);
                }

            }

            httpBuilder.addQueryParameter("waypoints", waypointStr);
        }

        // departure_time=now asks for durations based on leaving at the current moment.
        httpBuilder.addQueryParameter("departure_time", "now");

        httpBuilder.addQueryParameter("sensor", "true");

        // The returned URL string is captured before the key is stripped from the builder for the
        // log line, so it still carries the key.
        String url = httpBuilder.build().toString();
        // The API key is kept out of the log
        Log.d("OneApp", "Url: " + httpBuilder.removeAllQueryParameters("key").build());

        return url;
    }

    /**
     * Same layout as createUrl, except origin and destination are sent as given, without the
     * place_id: prefix. Waypoints come from viaWaypoints as "via:lat,lng" joined by "|", so two
     * points give via:1.0,2.0|via:3.0,4.0. No log line is written here, so the key is never
     * stripped.
     */
    public String createUrlWithLocationNames(){

        String googleApiKey = mContext.getString(R.string.google_maps_places_api_key);

        HttpUrl.Builder httpBuilder = HttpUrl.parse(mContext.getString(R.string.google_direction_url)).newBuilder();

        httpBuilder.addQueryParameter("key", googleApiKey);

        if(this.origin != null && this.originLatLon == null){
            httpBuilder.addQueryParameter("origin", this.origin);
        }else if(this.origin == null && this.originLatLon != null){
            httpBuilder.addQueryParameter("origin",  this.originLatLon);
        }

        if(this.destination != null && this.destinationLatLon == null){
            httpBuilder.addQueryParameter("destination", this.destination);
        }else if(this.destination == null && this.destinationLatLon != null){
            httpBuilder.addQueryParameter("destination",  this.destinationLatLon);
        }

        if(this.viaWaypoints.size() > 0){

            String waypointStr = "";
            for (int i = 0; i < this.viaWaypoints.size(); i++){

                ViaWaypoint viaWaypoint = this.viaWaypoints.get(i);
                if(i < this.viaWaypoints.size()-1){
                    waypointStr = waypointStr + "via:" + viaWaypoint.getLocation().getLat() + "," + viaWaypoint.getLocation().getLng() + "|";
                }else{
                    waypointStr = waypointStr + "via:" + viaWaypoint.getLocation().getLat() + "," + viaWaypoint.getLocation().getLng();
                }

            }

            httpBuilder.addQueryParameter("waypoints", waypointStr);
        }

        httpBuilder.addQueryParameter("departure_time", "now");

        httpBuilder.addQueryParameter("sensor", "true");

        String url = httpBuilder.build().toString();

        return url;
    }

    /**
     * Wraps createUrl in a GET request; fetchData sends this one.
     */
    public Request createRequest(){

        String url = createUrl();

        Request request = new Request.Builder()
                .url(url)
                .build();

        return request;
    }

    /**
     * Wraps createUrlWithLocationNames in a GET request for fetchDataForLocation.
     */
    public Request createRequestForLocation(){

        String url = createUrlWithLocationNames();

        Request request = new Request.Builder()
                .url(url)
                .build();

        return request;
    }

    /**
     * Sends the place-id request asynchronously and returns at once. OkHttp runs the callbacks on
     * its own background thread, so listener code that touches views must hand its work to the
     * main thread. The catch covers only exceptions from creating Gson and enqueueing, not ones
     * raised inside the callbacks.
     */
    public void fetchData(){

        Request request = createRequest();

        try{
            final Gson gson = new Gson();

            client.newCall(request).enqueue(new Callback() {
                // This runs for transport errors and, through onResponse, for non-2xx replies. The
                // listener receives only the exception message.
                @Override public void onFailure(Call call, IOException e) {
                    Log.d("OneApp", "onFailure");
                    if (mGoogleDirectionListener != null) {
                        mGoogleDirectionListener.onFetchableFailure(e.getMessage());
                    }
                }

                @Override public void onResponse(Call call, Response response) throws IOException {

                    CrcLogger.LOG_INFO(LOG_TAG, "response fetchData: " + response);
                    // On a non-2xx status the stored route is left as it was and the listener's
                    // failure hook is called.
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("Unexpected code " + response));
                        return;
                    }

                    mRouteGoogleDirectionModel = new RouteGoogleDirectionModel();
                    // Reads the whole body as a string and replaces the stored route with the Gson
                    // result before notifying, so the listener can read it through
                    // getRouteGoogleDirectionModel.
                    mRouteGoogleDirectionModel = gson.fromJson(response.body().string(), RouteGoogleDirectionModel.class);
                    if (mGoogleDirectionListener != null) {
                        mGoogleDirectionListener.onFetchableSuccess();
                    }
                }
            });
        }catch (Exception e){
            Log.d("OneApp", "fail to get direction: " + e);
        }


    }


    /**
     * Same flow as fetchData, but with the request built by createRequestForLocation. Both methods
     * write the same route field and call the same listener, so with overlapping fetches the field
     * holds whichever response finished last.
     */
    public void fetchDataForLocation(){

        Request request = createRequestForLocation();

        try{

            final Gson gson = new Gson();

            client.newCall(request).enqueue(new Callback() {
                @Override public void onFailure(Call call, IOException e) {
                    Log.d("OneApp", "onFailure");
                    if (mGoogleDirectionListener != null) {
                        mGoogleDirectionListener.onFetchableFailure(e.getMessage());
                    }
                }

                @Override public void onResponse(Call call, Response response) throws IOException {

                    Log.d("OneApp", "response fetchData: " + response);
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("Unexpected code " + response));
                        return;
                    }
                    mRouteGoogleDirectionModel = new RouteGoogleDirectionModel();
                    mRouteGoogleDirectionModel = gson.fromJson(response.body().string(), RouteGoogleDirectionModel.class);
                    if (mGoogleDirectionListener != null) {
                        mGoogleDirectionListener.onFetchableSuccess();
                    }

                }
            });
        }catch (Exception e){
            Log.d("OneApp", "fail to get direction: " + e);
        }


    }

    //------------Getters and setters-------------//

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginLatLon(String originLatLon) {
        this.originLatLon = originLatLon;
    }

    public void setDestinationLatLon(String destinationLatLon) {
        this.destinationLatLon = destinationLatLon;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationLatLon() {
        return destinationLatLon;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOriginLatLon() {
        return originLatLon;
    }

    public ArrayList<String> getWaypoints() {
        return waypoints;
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference are seen by
     * both.
     */
    public void setWaypoints(ArrayList<String> waypoints) {
        this.waypoints = waypoints;
    }

    /**
     * Appends without checking for duplicates.
     */
    public void setWaypoint(String waypoint) {
        this.waypoints.add(waypoint);
    }


    /**
     * Scans the list with equals and returns false for an empty list or when nothing matches.
     */
    public boolean isWaypointAdded(String waypoint) {
        boolean isWaypointAdded = false;

        if(this.waypoints.size() > 0){
            for (String wp : this.waypoints){
                if(wp.equals(waypoint)){
                    isWaypointAdded = true;
                    break;
                }
            }
        }
        return isWaypointAdded;
    }

    public ArrayList<ViaWaypoint> getViaWaypoints() {
        return viaWaypoints;
    }

    public void setViaWaypoints(ArrayList<ViaWaypoint> viaWaypoints) {
        this.viaWaypoints = viaWaypoints;
    }

    public RouteGoogleDirectionModel getRouteGoogleDirectionModel() {
        return mRouteGoogleDirectionModel;
    }


    public void setListener(GoogleDirectionListener googleDirectionListener) {
        this.mGoogleDirectionListener = googleDirectionListener;
    }


    /**
     * After this, fetches still in flight update the stored route but report to no one.
     */
    public void removeListener() {
        this.mGoogleDirectionListener = null;
    }



    //------------Parcelable-------------//

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor and readFromParcel; swapping two writes
        // would load values into the wrong fields.
        dest.writeString(this.origin);
        dest.writeString(this.originLatLon);
        dest.writeString(this.destination);
        dest.writeString(this.destinationLatLon);
        dest.writeStringList(this.waypoints);
        dest.writeTypedList(this.viaWaypoints);
        dest.writeParcelable(this.mRouteGoogleDirectionModel, flags);
    }

    /**
     * Overwrites the query fields and the route in place, with new list objects; the context and
     * listener are left as they were.
     */
    public void readFromParcel(Parcel source) {
        this.origin = source.readString();
        this.originLatLon = source.readString();
        this.destination = source.readString();
        this.destinationLatLon = source.readString();
        this.waypoints = source.createStringArrayList();
        this.viaWaypoints = source.createTypedArrayList(ViaWaypoint.CREATOR);
        this.mRouteGoogleDirectionModel = source.readParcelable(RouteGoogleDirectionModel.class.getClassLoader());
    }

    /**
     * Implemented by callers of setListener. onFetchableFailure gets the IOException message, such
     * as "Unexpected code" followed by the response for a non-2xx reply.
     */
    public interface GoogleDirectionListener {
        void onFetchableSuccess();
        void onFetchableFailure(String error);
    }

}
