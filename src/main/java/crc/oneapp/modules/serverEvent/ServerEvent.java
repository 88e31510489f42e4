/*
 * Holds one event as both a report and a map feature, either given to the constructor or built
 * from one server response. After fetch, parse fills both models from the same body, then
 * onFetched or onFetchFailed notifies every added listener in the order they were added. Until a
 * fetch started from an id succeeds, both getters return null.
 */
package crc.oneapp.modules.serverEvent;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import crc.apikit.Fetchable;
import crc.oneapp.R;
import crc.oneapp.eventreportskit.models.EventMapFeature;
import crc.oneapp.eventreportskit.models.EventReport;
import crc.oneapp.eventreportskit.models.TGEventMapFeature;
import crc.oneapp.eventreportskit.models.TGEventReport;

import java.util.ArrayList;
import java.util.List;

/**
 * One event, loaded by its id from the server or made from models already at hand. Listeners are
 * told on the main thread, after fetch has returned.
 */
public class ServerEvent extends Fetchable {

    public interface ServerEventLoadListener {
        void onServerEventLoaded();

        void onLoadFailure();
    }

    private final String mId;
    private EventMapFeature mEventMapFeature;
    private EventReport mEventReport;
    /**
     * Listeners are never removed, so each one added hears every later load or failure.
     */
    private final List<ServerEventLoadListener> mLoadListeners = new ArrayList<>();

    public ServerEvent(String id) {
        mId = id;
    }

    public ServerEvent(EventMapFeature eventMapFeature, EventReport eventReport) {
        mId = eventMapFeature.getId();
        mEventMapFeature = eventMapFeature;
        mEventReport = eventReport;
    }

    public void addListener(ServerEventLoadListener listener) {
        mLoadListeners.add(listener);
    }

    @Override
    protected String getUrl(Context context) {
        // Uri.encode escapes characters such as "/" and "?", so "a/b" becomes "a%2Fb" and the id
        // stays one path segment after /events/.
        return context.getString(R.string.api_base_url) + "/events/" + Uri.encode(mId);
    }

    @Override
    protected void parse(String body) {
        Gson gson = new Gson();
        // The same JSON body is read twice, once per model type, so one response fills both; each
        // Gson pass skips the fields its type lacks.
        mEventReport = new EventReport(gson.fromJson(body, TGEventReport.class));
        mEventMapFeature = new EventMapFeature(gson.fromJson(body, TGEventMapFeature.class));
    }

    @Override
    protected void onFetched() {
        for (ServerEventLoadListener listener : mLoadListeners) {
            listener.onServerEventLoaded();
        }
    }

    @Override
    protected void onFetchFailed(int errorCode) {
        for (ServerEventLoadListener listener : mLoadListeners) {
            listener.onLoadFailure();
        }
    }

    public EventMapFeature getEventMapFeature() {
        return mEventMapFeature;
    }

    public void setEventMapFeature(EventMapFeature eventMapFeature) {
        mEventMapFeature = eventMapFeature;
    }

    public EventReport getEventReport() {
        return mEventReport;
    }
}
