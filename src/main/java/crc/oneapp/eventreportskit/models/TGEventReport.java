/*
 * Gson target for one event report. The private fields take their values from JSON keys of the
 * same names, including the nested description, geometry, commercial-vehicle restrictions and
 * delay objects. Missing keys leave objects null and booleans false, and the getters return them
 * unchanged.
 */
package crc.oneapp.eventreportskit.models;

import crc.oneapp.modules.delay.TGEventDelay;

import java.util.Date;
import java.util.List;

/*
TGEventReport is an event's report as the server sends it
 */
public class TGEventReport {

    private String id;
    private String type;
    private TGEventDescription eventDescription;
    private Date beginTime;
    private Date lastUpdated;
    private String timeZoneId;
    private boolean workerPresence;
    private TGGeometry geometry;
    private List<TGCommercialVehicleRestriction> commercialVehicleRestrictions;
    private TGEventDelay delay;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public TGEventDescription getEventDescription() {
        return eventDescription;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public boolean isWorkerPresence() {
        return workerPresence;
    }

    public TGGeometry getGeometry() {
        return geometry;
    }

    public List<TGCommercialVehicleRestriction> getCommercialVehicleRestrictions() {
        return commercialVehicleRestrictions;
    }

    public TGEventDelay getDelay() {
        return delay;
    }

    /**
     * Static nested class, so Gson can build it without an outer TGEventReport instance; each
     * entry is a type and value pair kept as strings.
     */
    public static class TGCommercialVehicleRestriction {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
