/*
 * Plain Gson target for one event's map data. Gson fills the private fields by name from the JSON,
 * so renaming a field changes which JSON key it reads.
 */
package crc.oneapp.eventreportskit.models;

import java.util.Date;
import java.util.List;

/*
TGEventMapFeature is what the map draws of an event, as the server sends it
 */
public class TGEventMapFeature {

    private String id;
    private String color;
    private int priority;
    private Date beginTime;
    private boolean verified;
    private TGGeometry geometry;
    private List<DetourInfo> detours;

    public String getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the field beginTime, read from the JSON key beginTime.
     */
    public Date getStartTime() {
        return beginTime;
    }

    public boolean isVerified() {
        return verified;
    }

    public TGGeometry getGeometry() {
        return geometry;
    }

    public List<DetourInfo> getDetours() {
        return detours;
    }
}
