/*
 * Fetchable holding event reports from the same /events path as the map features, read here as
 * TGEventReport objects. parse wraps each in EventReport, replaces the list whole and then puts
 * this collection in SharedDataWrapper under its class name. Unlike the map collection, the URL is
 * rebuilt from the context on every fetch.
 */
package crc.oneapp.eventreportskit.collections;

import android.content.Context;

import com.google.gson.Gson;

import crc.apikit.Fetchable;
import crc.apikit.SharedDataWrapper;
import crc.oneapp.R;
import crc.oneapp.eventreportskit.models.EventReport;
import crc.oneapp.eventreportskit.models.TGEventReport;

import java.util.ArrayList;
import java.util.List;

/*
EventReportCollection is the list of current event reports; once fetched it is shared through SharedDataWrapper
 */
public class EventReportCollection extends Fetchable {

    private List<EventReport> mEventReports = new ArrayList<>();

    @Override
    protected String getUrl(Context context) {
        return context.getString(R.string.api_base_url) + "/events";
    }

    @Override
    protected void parse(String body) {
        List<EventReport> eventReports = new ArrayList<>();
        for (TGEventReport tgEventReport : new Gson().fromJson(body, TGEventReport[].class)) {
            eventReports.add(new EventReport(tgEventReport));
        }
        mEventReports = eventReports;
        SharedDataWrapper.getInstance().setData(EventReportCollection.class.getName(), this);
    }

    public List<EventReport> getEventReports() {
        return mEventReports;
    }

    /**
     * Returns the first report whose id equals the given one, or null; the list is scanned from
     * the start on each call.
     */
    public EventReport getEventReportById(String id) {
        for (EventReport eventReport : mEventReports) {
            if (eventReport.getId().equals(id)) {
                return eventReport;
            }
        }
        return null;
    }
}
