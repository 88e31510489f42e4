package crc.oneapp.ui.root;

import android.content.SharedPreferences;
import android.os.Bundle;

import crc.oneapp.ui.eventAlbum.EventActivity;
import crc.oneapp.ui.root.view.RootActivity;
import crc.oneapp.util.Common;

/*
MainActivity is the home screen as reached from a push notification: it tells the user when that event has expired
 */
public class MainActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences(EventActivity.PUSH_NOTIFICATION, MODE_PRIVATE);
        if (sharedPreferences.getBoolean(EventActivity.EVENT_EXPIRED, false)) {
            Common.showDialogFailed(this, "Event expired", "This event is no longer active.");
            sharedPreferences.edit().remove(EventActivity.EVENT_EXPIRED).apply();
        }
    }
}
