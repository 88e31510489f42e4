/*
 * Wraps one TGEventReport and reads nested fields from it: the description header and full text,
 * the last-update time as epoch milliseconds, the time zone id, the worker-presence flag and the
 * geometry as LatLng points. Each getter reaches into the wrapped object when it is called, so
 * nothing is copied at construction.
 */
package crc.oneapp.eventreportskit.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/*
EventReport is the text side of an event: what happened, where, and when it was last updated
 */
public class EventReport {

    public TGEventReport m_tgEventReport;

    public EventReport(TGEventReport tgEventReport) {
        m_tgEventReport = tgEventReport;
    }

    public String getId() {
        return m_tgEventReport.getId();
    }

    public String getDescriptionHeader() {
        return m_tgEventReport.getEventDescription().getDescriptionHeader();
    }

    public String getDescriptionFull() {
        return m_tgEventReport.getEventDescription().getDescriptionFull();
    }

    public Long getLastUpdatedTimestamp() {
        return m_tgEventReport.getLastUpdated().getTime();
    }

    public String getTimeZoneId() {
        return m_tgEventReport.getTimeZoneId();
    }

    public boolean isWorkerPresenceEvent() {
        return m_tgEventReport.isWorkerPresence();
    }

    public List<LatLng> getCoordinates() {
        return m_tgEventReport.getGeometry().getCoordinates();
    }
}
