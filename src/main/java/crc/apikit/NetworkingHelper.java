package crc.apikit;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
NetworkingHelper makes the app's plain HTTP requests, all through one client
 */
public class NetworkingHelper {

    private static final OkHttpClient mClient = new OkHttpClient();

    public static OkHttpClient getClient() {
        return mClient;
    }

    // Blocks the calling thread; answers null when the request fails or is not 2xx.
    public static byte[] byteGETRequest(String url) {
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().bytes();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
