/*
 * Robolectric tests of GoogleDirectionCollection: the query strings its two URL builders make from
 * one set of inputs, and its two fetch paths against TestServer answering with a one-leg route.
 * directions() gives each check a fresh collection with a place id origin, coordinate destination,
 * two place id waypoints and two coordinate via waypoints. After a successful fetch the collection
 * must keep every field through a parcel and through the copy constructor. Failures are checked
 * first as an HTTP 500 and then, with the server shut down, as a connection error naming the local
 * address.
 */
package crc.oneapp.googleServices.direction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import crc.oneapp.R;
import crc.oneapp.TestServer;
import crc.oneapp.googleServices.direction.models.ViaWaypoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleDirectionCollectionTest {

    /**
     * One route with one leg of 38887 m and one via waypoint at longitude -105.2; the fetch checks
     * read both values back.
     */
    private static final String ROUTE = "{\"status\":\"OK\",\"routes\":[{\"summary\":\"Denver to Boulder\",\"legs\":[{\"start_address\":\"Denver\","
            + "\"end_address\":\"Boulder\",\"distance\":{\"text\":\"38.9 km\",\"value\":38887},\"duration\":{\"text\":\"29 mins\",\"value\":1750},"
            + "\"via_waypoint\":[{\"location\":{\"lat\":39.75,\"lng\":-105.2},\"step_index\":0,\"step_interpolation\":0.4}]}]}]}";

    /**
     * Robolectric's application context, which also supplies the string resources the assertions
     * compare against.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    private GoogleDirectionCollection directions() {
        GoogleDirectionCollection directions = new GoogleDirectionCollection(mContext);
        directions.setOrigin("DENVER");
        directions.setDestinationLatLon("40.01,-105.27");
        // Wraps the list in an ArrayList, the type setWaypoints takes.
        directions.setWaypoints(new ArrayList<>(Arrays.asList("A", "B")));
        // The TypeToken keeps the element type, so Gson builds ViaWaypoint objects rather than
        // plain maps.
        directions.setViaWaypoints(new Gson().fromJson("[{\"location\":{\"lat\":1.5,\"lng\":2.5}},{\"location\":{\"lat\":3.0,\"lng\":4.0}}]",
                new TypeToken<ArrayList<ViaWaypoint>>() { }.getType()));
        return directions;
    }

    @Test
    public void urlsCarryTheQueryTheirCommentsPromise() {
        GoogleDirectionCollection directions = directions();
        HttpUrl url = HttpUrl.get(directions.createUrl());
        assertTrue(url.toString().startsWith(mContext.getString(R.string.google_direction_url)));
        // The origin set by setOrigin goes out with a place_id: prefix, while destination
        // coordinates go as they are.
        assertEquals("place_id:DENVER", url.queryParameter("origin"));
        assertEquals("40.01,-105.27", url.queryParameter("destination"));
        // Each waypoint is prefixed via:place_id: and the list is joined with "|".
        assertEquals("via:place_id:A|via:place_id:B", url.queryParameter("waypoints"));
        assertEquals(mContext.getString(R.string.google_maps_places_api_key), url.queryParameter("key"));
        assertEquals("now", url.queryParameter("departure_time"));
        assertEquals("true", url.queryParameter("sensor"));

        // The by-name URL sends the origin as plain text and uses the via waypoints' coordinates
        // in place of the place id waypoints.
        HttpUrl named = HttpUrl.get(directions.createUrlWithLocationNames());
        assertEquals("DENVER", named.queryParameter("origin"));
        assertEquals("via:1.5,2.5|via:3.0,4.0", named.queryParameter("waypoints"));

        // With origin coordinates set and both destination fields cleared, createUrl sends neither
        // an origin nor a destination parameter, even though the place id origin is still set.
        directions.setOriginLatLon("39.74,-104.99");
        directions.setDestinationLatLon(null);
        directions.setDestination(null);
        url = HttpUrl.get(directions.createUrl());
        assertNull(url.queryParameter("origin"));
        assertNull(url.queryParameter("destination"));
    }

    @Test
    public void fetchParsesTheRouteAndTellsTheListenerOfFailures() throws Exception {
        // Only method and path are matched, so the query built by either URL method reaches this
        // answer.
        TestServer server = new TestServer().on("GET /maps/api/directions/json", 200, ROUTE);
        try {
            GoogleDirectionCollection directions = null;
            // Both fetch paths must parse the same route into the model.
            for (boolean byName : new boolean[]{false, true}) {
                directions = directions();
                CountDownLatch loaded = new CountDownLatch(1);
                // The failure callback does nothing, so a failed fetch shows up as the five second
                // await below timing out.
                directions.setListener(new GoogleDirectionCollection.GoogleDirectionListener() {
                    @Override
                    public void onFetchableSuccess() {
                        loaded.countDown();
                    }

                    @Override
                    public void onFetchableFailure(String error) {
                    }
                });
                if (byName) {
                    directions.fetchDataForLocation();
                } else {
                    directions.fetchData();
                }
                // await returns false on timeout, which fails the assertion rather than hanging.
                assertTrue(loaded.await(5, TimeUnit.SECONDS));
                RouteGoogleDirectionModel.Leg leg = directions.getRouteGoogleDirectionModel().getRoutes().get(0).getLegs().get(0);
                assertEquals(38887, leg.getDistance().getValue());
                assertEquals(-105.2, leg.getViaWaypoints().get(0).getLocation().getLng(), 0);
            }
            // Runs on the collection from the by-name fetch, which still holds its parsed model.
            parcelAndCopyKeepEveryField(directions);

            // Replaces the earlier answer, so the next fetch of this path gets a 500.
            server.on("GET /maps/api/directions/json", 500, "{}");
            // The failure message passed to the listener includes the status code.
            assertTrue(failureOf(false).contains("500"));
        } finally {
            // Shutting down in finally frees the port even when an assertion fails.
            server.stop();
        }
        // With the server stopped the connection is refused, and both fetch paths report an error
        // naming the local address.
        assertTrue(failureOf(false).contains("127.0.0.1"));
        assertTrue(failureOf(true).contains("127.0.0.1"));
    }

    // Fetches a route that fails and answers the error the listener was given (never a success).
    private String failureOf(boolean byName) throws Exception {
        GoogleDirectionCollection failing = directions();
        // A one-element array lets the anonymous listener hand the message back to this method.
        String[] error = new String[1];
        // A success also counts down, so an unexpected success ends the wait at once and the null
        // model check below catches it.
        CountDownLatch called = new CountDownLatch(1);
        failing.setListener(new GoogleDirectionCollection.GoogleDirectionListener() {
            @Override
            public void onFetchableSuccess() {
                called.countDown();
            }

            @Override
            public void onFetchableFailure(String message) {
                error[0] = message;
                called.countDown();
            }
        });
        if (byName) {
            failing.fetchDataForLocation();
        } else {
            failing.fetchData();
        }
        assertTrue(called.await(5, TimeUnit.SECONDS));
        // A failed fetch must leave the model unset.
        assertNull(failing.getRouteGoogleDirectionModel());
        return error[0];
    }

    private void parcelAndCopyKeepEveryField(GoogleDirectionCollection directions) {
        directions.setOriginLatLon("39.74,-104.99");
        // Sets origin coordinates first, so a field that is not written to the parcel would show
        // up as a mismatch.
        Parcel parcel = Parcel.obtain();
        directions.writeToParcel(parcel, 0);
        // Reading has to start from the beginning; writing left the position at the end of the
        // data.
        parcel.setDataPosition(0);
        GoogleDirectionCollection read = GoogleDirectionCollection.CREATOR.createFromParcel(parcel);
        // The copy constructor must carry every field from the collection read back from the
        // parcel.
        GoogleDirectionCollection copy = new GoogleDirectionCollection(mContext, read);
        for (GoogleDirectionCollection same : new GoogleDirectionCollection[]{read, copy}) {
            assertEquals("DENVER", same.getOrigin());
            assertEquals("39.74,-104.99", same.getOriginLatLon());
            assertNull(same.getDestination());
            assertEquals("40.01,-105.27", same.getDestinationLatLon());
            assertEquals(Arrays.asList("A", "B"), same.getWaypoints());
            assertEquals(4.0, same.getViaWaypoints().get(1).getLocation().getLng(), 0);
            // Comparing Gson output checks the whole parsed model field by field without needing
            // equals on the model classes.
            assertEquals(new Gson().toJson(directions.getRouteGoogleDirectionModel()), new Gson().toJson(same.getRouteGoogleDirectionModel()));
        }
    }
}
