package crc.oneapp.modules.camera.models;

import java.io.Serializable;

/*
TGCamera is a traffic camera as the server sends it
 */
public class TGCamera implements Serializable {

    private long id;
    private String name;
    private double latitude;
    private double longitude;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
