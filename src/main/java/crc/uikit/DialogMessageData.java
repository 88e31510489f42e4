package crc.uikit;

import java.io.Serializable;

/*
DialogMessageData is what a UserMessageDialogFragment shows, and the id its result is reported under
 */
public class DialogMessageData implements Serializable {

    private int mCallbackId;
    private String mDetailMessage;

    public int getCallbackId() {
        return mCallbackId;
    }

    public void setCallbackId(int callbackId) {
        mCallbackId = callbackId;
    }

    public String getDetailMessage() {
        return mDetailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        mDetailMessage = detailMessage;
    }
}
