package crc.oneapp.ui.publicAccount.model;

/*
MobileCarrier is a mobile phone carrier the user can pick for text messages
 */
public class MobileCarrier {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
