/*
 * Loads icons on one shared background thread. downloadCameraIcon queues a task that gets a bitmap
 * from ImageHelper.imageFromUrl, stores it in ImageCache under the given name and then posts the
 * listener call to the main thread. A null bitmap, or a caught SVGParseException or runtime error,
 * ends the task without calling the listener.
 */
package crc.oneapp.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.caverock.androidsvg.SVGParseException;

import crc.oneapp.util.CrcLogger;
import crc.oneapp.util.ImageCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
IconDownloadHelper downloads an SVG icon off the main thread, keeps it in ImageCache and hands it back on the main thread
 */
public class IconDownloadHelper {

    private static final String LOG_TAG = "IconDownloadHelper";
    /**
     * A single thread runs the downloads one after another in the order they were queued.
     */
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public interface IconDownloadHelperListener {
        void onIconDownloaded(Bitmap bitmap);
    }

    public static void downloadCameraIcon(Context context, final String url, final String name, final IconDownloadHelperListener listener) {
        // Made on the calling thread but bound to the main looper, so the callback lands on the
        // main thread whoever called.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = ImageHelper.imageFromUrl(url);
                    if (bitmap == null) {
                        return;
                    }
                    // Cached before the listener runs, so a listener that looks up the name in
                    // ImageCache finds the image.
                    ImageCache.getSharedInstance().putImage(name, bitmap);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onIconDownloaded(bitmap);
                        }
                    });
                } catch (SVGParseException | RuntimeException e) {
                    CrcLogger.LOG_WARNING(LOG_TAG, "Unable to download icon " + url + ": " + e);
                }
            }
        });
    }
}
