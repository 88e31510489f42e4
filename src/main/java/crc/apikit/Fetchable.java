/*
 * Base for a model loaded over HTTP. fetch builds a GET for the subclass's getUrl and queues it on
 * the shared OkHttp client. The callback hands the status code, plus the body when the answer is
 * 2xx, to postResult. postResult moves to the main thread, where parse fills the subclass's models
 * and onFetched tells each listener. A missing body or a JsonParseException from parse goes to
 * onFetchFailed with the code instead.
 */
package crc.apikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Something loaded from a server. fetch may be called from any thread; the body is parsed and the
 * listeners are told on the main thread.
 */
public abstract class Fetchable {

    public interface FetchableListener {
        void onFetchableUpdate(Fetchable fetchable, Object info);

        void onFetchableFailure(Fetchable fetchable, int errorCode);
    }

    /**
     * Copy-on-write, so a listener that removes itself inside a callback does not break the loop
     * in onFetched or onFetchFailed.
     */
    private final List<FetchableListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    protected abstract String getUrl(Context context);

    // Reads a successful answer's body into the models.
    protected abstract void parse(String body);

    /**
     * Adding the same listener twice has no effect, so it is told once per result.
     */
    public void addListener(FetchableListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(FetchableListener listener) {
        mListeners.remove(listener);
    }

    public void fetch(Context context) {
        Request request = new Request.Builder().url(getUrl(context)).build();
        NetworkingHelper.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No answer arrived, so the code passed on is 0.
                postResult(0, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The body is read on the OkHttp thread before the status check; a non-2xx answer
                // such as 404 drops it, so postResult reports a failure with that code.
                String body = response.body().string();
                postResult(code, response.isSuccessful() ? body : null);
            }
        });
    }

    // A null body is a failure with that status code (0 when no answer came).
    private void postResult(final int code, final String body) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    try {
                        // parse runs on the main thread, so the models change on the same thread
                        // the listeners read them from.
                        parse(body);
                        onFetched();
                        return;
                    } catch (JsonParseException e) {
                        // falls through to the failure
                    }
                }
                onFetchFailed(code);
            }
        });
    }

    protected void onFetched() {
        for (FetchableListener listener : mListeners) {
            listener.onFetchableUpdate(this, null);
        }
    }

    protected void onFetchFailed(int errorCode) {
        for (FetchableListener listener : mListeners) {
            listener.onFetchableFailure(this, errorCode);
        }
    }
}
