package crc.oneapp.eventreportskit.models;

/*
TGEventDescription is the text of an event as the server sends it
 */
public class TGEventDescription {

    private String descriptionHeader;
    private String descriptionBrief;
    private String descriptionFull;

    public String getDescriptionHeader() {
        return descriptionHeader;
    }

    public String getDescriptionBrief() {
        return descriptionBrief;
    }

    public String getDescriptionFull() {
        return descriptionFull;
    }
}
