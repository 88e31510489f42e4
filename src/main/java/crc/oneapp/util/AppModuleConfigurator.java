/*
 * Reports per-build module switches read from boolean resources; the delay check is static and the
 * time-zone check goes through a lazily created singleton.
 */
package crc.oneapp.util;

import android.content.Context;

import crc.oneapp.R;

/*
AppModuleConfigurator tells which optional modules this build of the app turns on
 */
public class AppModuleConfigurator {

    private static AppModuleConfigurator mSharedInstance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized AppModuleConfigurator getSharedInstance() {
        if (mSharedInstance == null) {
            mSharedInstance = new AppModuleConfigurator();
        }
        return mSharedInstance;
    }

    public static boolean isDelayEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.delay_enabled);
    }

    public boolean hasMultipleTimeZones(Context context) {
        return context.getResources().getBoolean(R.bool.has_multiple_time_zones);
    }
}
