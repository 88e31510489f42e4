package crc.oneapp.modules.delay;

import java.util.Date;

/*
TGEventDelay is the current delay through one event, as the server sends it
 */
public class TGEventDelay {

    private String eventId;
    private int minutes;
    private Date lastUpdated;

    public String getEventId() {
        return eventId;
    }

    public int getMinutes() {
        return minutes;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }
}
