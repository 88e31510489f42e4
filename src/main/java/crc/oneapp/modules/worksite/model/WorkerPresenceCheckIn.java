package crc.oneapp.modules.worksite.model;

/*
WorkerPresenceCheckIn is a worker's stay at a worksite: the event and when the stay starts and ends
 */
public class WorkerPresenceCheckIn {

    private String eventId;
    private String start;
    private String end;

    public WorkerPresenceCheckIn(String eventId, String start, String end) {
        this.eventId = eventId;
        this.start = start;
        this.end = end;
    }

    public String getEnd() {
        return end;
    }
}
