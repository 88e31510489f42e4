package crc.oneapp.util;

import android.util.Log;

/*
CrcLogger sends the app's log lines to the Android log
 */
public class CrcLogger {

    public static void LOG_INFO(String tag, String message) {
        Log.i(tag, message);
    }

    public static void LOG_WARNING(String tag, String message) {
        Log.w(tag, message);
    }

    public static void LOG_ERROR(String tag, String message) {
        Log.e(tag, message);
    }
}
