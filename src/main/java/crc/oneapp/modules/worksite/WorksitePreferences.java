/*
 * Checks the user into and out of worksites through the app's API and records the outcome in a
 * private preferences file keyed by event id. A check-in that succeeds stores the end time the
 * server returns under the event id; a check-out that succeeds removes that key. Failed or
 * rejected calls leave the file untouched and pass a message to the listener's error method. The
 * singleton holds no state of its own, since everything lives in the preferences file.
 */
package crc.oneapp.modules.worksite;

import android.content.Context;
import android.content.SharedPreferences;

import crc.oneapp.R;
import crc.oneapp.modules.worksite.model.WorkerPresenceCheckIn;
import crc.oneapp.util.Common;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Worksite check-in and check-out through the server. The worksites the user is checked into are
 * kept in preferences, so they survive the app being closed.
 */
public class WorksitePreferences {

    private static final String WORKSITE_PREFERENCES_FILENAME = "WorksitePreferences";

    private static WorksitePreferences mSharedInstance;

    public interface OnWorkSiteListener {
        void onWorkSiteEnabled(boolean enabled);
    }

    public interface OnWorkerPresenceCheckIn {
        void onCheckedIn(WorkerPresenceCheckIn workerPresenceCheckIn);

        void onCheckedInError(String message);
    }

    public interface OnWorkerPresenceCheckOut {
        void onCheckedOut(boolean success);

        void onCheckedOutError(String message);
    }

    /**
     * Synchronized so threads racing on first use all get the same instance.
     */
    public static synchronized WorksitePreferences getSharedInstance() {
        if (mSharedInstance == null) {
            mSharedInstance = new WorksitePreferences();
        }
        return mSharedInstance;
    }

    public void isWorkSiteEnabled(Context context, OnWorkSiteListener listener) {
        // Answers at once from a boolean resource; the listener runs before this method returns.
        listener.onWorkSiteEnabled(context.getResources().getBoolean(R.bool.worksite_enabled));
    }

    public boolean checkedIntoWorksite(Context context, String eventId) {
        // Only the presence of the key counts; the stored end time is not compared with the clock.
        return getPreferences(context).contains(eventId);
    }

    public void checkIntoWorksite(final Context context, final String eventId, String start, String end, final OnWorkerPresenceCheckIn listener) {
        Common.getApiServiceInstance(context).checkIntoWorksite(eventId, new WorkerPresenceCheckIn(eventId, start, end)).enqueue(new Callback<WorkerPresenceCheckIn>() {
            @Override
            public void onResponse(Call<WorkerPresenceCheckIn> call, Response<WorkerPresenceCheckIn> response) {
                if (response.isSuccessful()) {
                    // The key is written before the listener runs, so checkedIntoWorksite already
                    // returns true inside onCheckedIn.
                    getPreferences(context).edit().putString(eventId, response.body().getEnd()).apply();
                    listener.onCheckedIn(response.body());
                } else {
                    listener.onCheckedInError(getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<WorkerPresenceCheckIn> call, Throwable t) {
                listener.onCheckedInError(t.getMessage());
            }
        });
    }

    public void checkOutOfWorksite(final Context context, final String eventId, final OnWorkerPresenceCheckOut listener) {
        Common.getApiServiceInstance(context).checkOutOfWorksite(eventId).enqueue(new Callback<WorkerPresenceCheckIn>() {
            @Override
            public void onResponse(Call<WorkerPresenceCheckIn> call, Response<WorkerPresenceCheckIn> response) {
                if (response.isSuccessful()) {
                    // The local record is dropped only after the server accepts the check-out.
                    getPreferences(context).edit().remove(eventId).apply();
                    listener.onCheckedOut(true);
                } else {
                    listener.onCheckedOutError(getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<WorkerPresenceCheckIn> call, Throwable t) {
                listener.onCheckedOutError(t.getMessage());
            }
        });
    }

    private SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file to this app; every method reads the same named file.
        return context.getSharedPreferences(WORKSITE_PREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    // The server explains an error in the "message" of its JSON body.
    private String getErrorMessage(Response<?> response) {
        try {
            // optString gives an empty string when the body is JSON without "message"; an
            // unreadable or non-JSON body falls back to the HTTP status reason.
            return new JSONObject(response.errorBody().string()).optString("message");
        } catch (IOException | JSONException e) {
            return response.message();
        }
    }
}
