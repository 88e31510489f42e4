/*
 * Broadcast receiver that reads an event id from the incoming intent and starts EventActivity with
 * it, tagging the launch with purpose "notification".
 */
package crc.oneapp.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import crc.oneapp.ui.eventAlbum.EventActivity;

/*
NotificationClickReceiver opens the event of a push notification the user clicked
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String eventId = intent.getStringExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID);
        // Without an id there is no event to show, so the broadcast is dropped.
        if (eventId == null) {
            return;
        }
        Intent eventIntent = new Intent(context, EventActivity.class);
        eventIntent.putExtra(EventActivity.EVENT_MAP_FEATURE_SELECTED_ID, eventId);
        eventIntent.putExtra("purpose", "notification");
        // A receiver's context is not an activity, so starting one from it needs a new task.
        eventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(eventIntent);
    }
}
