/*
 * Answers are stored under "METHOD path", and dispatch looks up the request's method and encoded
 * path, so a query string never changes which answer is picked. The constructor loads api.json
 * from the test classpath, registers the list and per-id answers, and starts listening on the port
 * of the app's configured base URL, so the app reaches it unchanged. Every request is recorded for
 * later checks. Calling stop() frees the port.
 */
package crc.oneapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * MockWebServer on the port of the app's API setting, answering from src/test/resources/api.json:
 * the events (one by id, 404 when unknown), cameras, delays and any icon; on() adds answers.
 */
public class TestServer extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    /**
     * A copy-on-write list lets tests read requests while the server's threads keep adding them.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * A concurrent map lets a test replace answers while requests are being dispatched.
     */
    private final Map<String, MockResponse> mAnswers = new ConcurrentHashMap<>();
    private final JSONObject mData;

    public TestServer() throws Exception {
        try (InputStream in = TestServer.class.getResourceAsStream("/api.json")) {
            // api.json must be on the test classpath; otherwise the stream is null and the
            // constructor fails here.
            mData = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray events = mData.getJSONArray("events");
        on("GET /api/events", 200, events.toString());
        for (int i = 0; i < events.length(); i++) {
            // An id not in the file has no answer and so falls through to the 404 below.
            on("GET /api/events/" + events.getJSONObject(i).getString("id"), 200, events.getJSONObject(i).toString());
        }
        on("GET /api/cameras", 200, mData.getJSONArray("cameras").toString());
        on("GET /api/delays", 200, mData.getJSONArray("delays").toString());
        server.setDispatcher(this);
        // Only the port is taken from the base URL; starting throws if that port is already in
        // use.
        server.start(HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port());
    }

    public TestServer on(String methodAndPath, int code, String body) {
        // A later call with the same key replaces the earlier answer, which lets a test turn a
        // working path into an error midway; it returns this so calls can chain.
        mAnswers.put(methodAndPath, new MockResponse().setResponseCode(code).setBody(body));
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        // The encoded path leaves out the query, so ?a=1 and ?a=2 get the same answer.
        String path = request.getRequestUrl().encodedPath();
        MockResponse answer = mAnswers.get(request.getMethod() + " " + path);
        // Any .svg path without its own answer gets a 48 by 48 circle, so icon loads succeed.
        if (answer == null && path.endsWith(".svg")) {
            answer = new MockResponse().setBody("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"48\"><circle cx=\"24\" cy=\"24\" r=\"20\" fill=\"#1976D2\"/></svg>");
        }
        // Unmatched requests get a 404 with a JSON message body.
        return answer != null ? answer : new MockResponse().setResponseCode(404).setBody("{\"message\":\"Not found\"}");
    }

    // The last request made for that method and path, or null.
    public RecordedRequest request(String methodAndPath) {
        // Scans the whole list so that the newest matching request wins.
        RecordedRequest found = null;
        for (RecordedRequest request : requests) {
            if ((request.getMethod() + " " + request.getRequestUrl().encodedPath()).equals(methodAndPath)) {
                found = request;
            }
        }
        return found;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    // Runs the main looper until the condition holds, for ten seconds at most.
    public static void waitFor(BooleanSupplier condition) {
        // Each round runs main looper tasks due in the next 10 ms, checks the condition, then
        // sleeps 10 ms of real time so background threads can progress.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails the calling test with an AssertionError once every round has passed without the
        // condition.
        fail("condition not met in time");
    }
}
