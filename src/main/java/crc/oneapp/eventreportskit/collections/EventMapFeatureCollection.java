/*
 * Fetchable holding the events as map features; the URL is built once from the api_base_url
 * resource at construction. parse reads the JSON array as TGEventMapFeature objects, wraps each in
 * EventMapFeature and swaps the whole list in at once. It then stores this collection in
 * SharedDataWrapper under its class name. getEventMapFeatureById searches the current list.
 */
package crc.oneapp.eventreportskit.collections;

import android.content.Context;

import com.google.gson.Gson;

import crc.apikit.Fetchable;
import crc.apikit.SharedDataWrapper;
import crc.oneapp.R;
import crc.oneapp.eventreportskit.models.EventMapFeature;
import crc.oneapp.eventreportskit.models.TGEventMapFeature;

import java.util.ArrayList;
import java.util.List;

/*
EventMapFeatureCollection is the list of current events as the map draws them; once fetched it is
shared through SharedDataWrapper
 */
public class EventMapFeatureCollection extends Fetchable {

    private final String mUrl;
    private List<EventMapFeature> mEventMapFeatures = new ArrayList<>();

    public EventMapFeatureCollection(Context context) {
        mUrl = context.getString(R.string.api_base_url) + "/events";
    }

    @Override
    protected String getUrl(Context context) {
        return mUrl;
    }

    @Override
    protected void parse(String body) {
        List<EventMapFeature> eventMapFeatures = new ArrayList<>();
        for (TGEventMapFeature tgEventMapFeature : new Gson().fromJson(body, TGEventMapFeature[].class)) {
            eventMapFeatures.add(new EventMapFeature(tgEventMapFeature));
        }
        // The list is replaced, not changed in place, so a caller still holding the old list from
        // getEventMapFeatures sees no partial update.
        mEventMapFeatures = eventMapFeatures;
        // Stored only after a successful parse, so until then this class has put nothing under the
        // key.
        SharedDataWrapper.getInstance().setData(EventMapFeatureCollection.class.getName(), this);
    }

    public List<EventMapFeature> getEventMapFeatures() {
        return mEventMapFeatures;
    }

    /**
     * Linear search; null when no event has that id, and the first match wins if ids repeat.
     */
    public EventMapFeature getEventMapFeatureById(String id) {
        for (EventMapFeature eventMapFeature : mEventMapFeatures) {
            if (eventMapFeature.getId().equals(id)) {
                return eventMapFeature;
            }
        }
        return null;
    }
}
