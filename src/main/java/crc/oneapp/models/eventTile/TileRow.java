package crc.oneapp.models.eventTile;

/*
TileRow is one tile of an event's details: a title and its value
 */
public class TileRow {

    private final String mTitle;
    private final String mValue;

    public TileRow(String title, String value) {
        mTitle = title;
        mValue = value;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getValue() {
        return mValue;
    }
}
