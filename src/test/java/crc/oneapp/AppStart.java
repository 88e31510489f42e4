/*
 * Drives the app by its visible text. It builds the launcher activity, lets the main looper and
 * background work run for about three seconds, then prints every visible text and, if the activity
 * holds the event location map fragment, a summary of that map. Each entry of the click property
 * is found as a visible TextView with exactly that text, then the nearest clickable ancestor or
 * list row is clicked. If that starts another activity, the run goes on in a newly built activity
 * from that intent. A text not on screen is reported and ends the run.
 */
package crc.oneapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;

import crc.oneapp.ui.root.view.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in its host: the launcher activity under Robolectric, against the running
 * stand-in server, and prints the text its screen shows. -Dclick="A,B" clicks the views showing
 * those texts in turn and prints each next screen. Not part of the test run (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        settle();
        print(activity);
        // With no property the split yields one empty string, which is skipped, so only the first
        // screen is printed.
        for (String text : System.getProperty("click", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            View view = find(activity.getWindow().getDecorView(), text.trim());
            System.out.println("\n> click \"" + text.trim() + "\"" + (view == null ? ": not on screen" : ""));
            if (view == null) {
                return;
            }
            // Climbs to a clickable ancestor but stops at a direct child of an AdapterView, so
            // that a list row is clicked through its list and the item click listener fires.
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
            } else {
                view.performClick();
            }
            // Robolectric records started activities rather than running them, so the next one is
            // built and set up here; the earlier activity stays as it is.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            settle();
            print(activity);
        }
    }

    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms give about three seconds: idleFor runs main looper tasks due in
        // that time, and sleeping lets real network threads progress meanwhile.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        // The map summary is printed only when the fragment with that id exists in the activity.
        SupportMapFragment map = activity instanceof FragmentActivity ? (SupportMapFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.event_location_map) : null;
        if (map != null) {
            map.getMapAsync(googleMap -> System.out.println("[map] camera " + googleMap.getCameraPosition().target
                    + " zoom " + googleMap.getCameraPosition().zoom + ", " + googleMap.getMarkers().size() + " markers, "
                    + googleMap.getPolylines().size() + " polylines"));
            // getMapAsync delivers its callback through the main looper, so idling here prints the
            // summary before the next screen.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(View view, String text) {
        // Returns the first match found depth-first; the text must equal the wanted text exactly,
        // whitespace and case included.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
