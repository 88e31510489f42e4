/*
 * Process-wide Fetchable of event delays. getSharedInstance lazily makes one instance, parse
 * replaces the list with the JSON array from /delays, and isEventDelay scans that list for the
 * event.
 */
package crc.oneapp.modules.delay;

import android.content.Context;

import com.google.gson.Gson;

import crc.apikit.Fetchable;
import crc.oneapp.R;

import java.util.Arrays;
import java.util.List;

/*
EventDelayCollection is the app-wide list of current delays, polled while an event is shown
 */
public class EventDelayCollection extends Fetchable {

    private static EventDelayCollection mSharedInstance;
    /**
     * Starts as an empty list, so isEventDelay answers false before the first fetch.
     */
    private List<TGEventDelay> mDelays = Arrays.asList();

    public static synchronized EventDelayCollection getSharedInstance() {
        if (mSharedInstance == null) {
            mSharedInstance = new EventDelayCollection();
        }
        return mSharedInstance;
    }

    @Override
    protected String getUrl(Context context) {
        return context.getString(R.string.api_base_url) + "/delays";
    }

    @Override
    protected void parse(String body) {
        mDelays = Arrays.asList(new Gson().fromJson(body, TGEventDelay[].class));
    }

    public boolean isEventDelay(String eventId) {
        for (TGEventDelay delay : mDelays) {
            // An entry of 0 minutes or less does not count as delayed.
            if (delay.getEventId().equals(eventId) && delay.getMinutes() > 0) {
                return true;
            }
        }
        return false;
    }
}
