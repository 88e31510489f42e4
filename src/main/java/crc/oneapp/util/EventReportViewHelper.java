package crc.oneapp.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import crc.oneapp.R;
import crc.oneapp.eventreportskit.models.EventReport;
import crc.oneapp.eventreportskit.models.TGEventReport;
import crc.oneapp.models.eventTile.TileRow;
import crc.oneapp.modules.delay.TGEventDelay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/*
EventReportViewHelper turns an event report into the texts, colours and tiles the screens show
 */
public class EventReportViewHelper {

    public static ArrayList<TileRow> buildCommercialVehicleTiles(Context context, EventReport eventReport) {
        ArrayList<TileRow> tileRows = new ArrayList<>();
        if (eventReport.m_tgEventReport.getCommercialVehicleRestrictions() != null) {
            for (TGEventReport.TGCommercialVehicleRestriction restriction : eventReport.m_tgEventReport.getCommercialVehicleRestrictions()) {
                tileRows.add(new TileRow(restriction.getType(), restriction.getValue()));
            }
        }
        return tileRows;
    }

    public static int getTextColorDelay(Context context, EventReport eventReport) {
        return ContextCompat.getColor(context, hasDelay(eventReport) ? R.color.delay_text : R.color.tile_text);
    }

    // For example "Delay: 25 min as of 8:00 AM MST"; "" when the event has no delay. With no zone
    // id the app's origin zone is used.
    public static String getDelayString(EventReport eventReport, String timeZoneId, Context context) {
        if (!hasDelay(eventReport)) {
            return "";
        }
        TGEventDelay delay = eventReport.m_tgEventReport.getDelay();
        String zone = timeZoneId != null ? timeZoneId : context.getString(R.string.events_origintimezone);
        return "Delay: " + delay.getMinutes() + " min as of " + getStringForDate(delay.getLastUpdated().getTime(), zone, false, true);
    }

    // For example "Dec 16, 2026 8:10 AM MST" with the date and the zone shown.
    public static String getStringForDate(Long millis, String timeZoneId, boolean showDate, boolean showTimeZone) {
        SimpleDateFormat format = new SimpleDateFormat((showDate ? "MMM d, yyyy " : "") + "h:mm a" + (showTimeZone ? " z" : ""), Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(new Date(millis));
    }

    // "/icon-<type>.png", or "/icon-future.png" for events beyond the future offset; null without a report.
    public static String getIconNameForEventReport(Context context, EventReport eventReport) {
        if (eventReport == null || eventReport.m_tgEventReport.getType() == null) {
            return null;
        }
        Date beginTime = eventReport.m_tgEventReport.getBeginTime();
        boolean future = beginTime != null && Constant.isBeyondFutureOffset(context, beginTime.getTime());
        return "/icon-" + (future ? "future" : eventReport.m_tgEventReport.getType()) + ".png";
    }

    private static boolean hasDelay(EventReport eventReport) {
        TGEventDelay delay = eventReport.m_tgEventReport.getDelay();
        return delay != null && delay.getMinutes() > 0;
    }
}
