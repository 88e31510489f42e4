/*
 * A process-wide map from a name to a bitmap, reached through one lazily created shared instance.
 * Every read and write locks that instance, so background loaders can share it, and nothing ever
 * removes an entry.
 */
package crc.oneapp.util;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/*
ImageCache keeps downloaded icons in memory, by name
 */
public class ImageCache {

    private static ImageCache mSharedInstance;
    private final Map<String, Bitmap> mImages = new HashMap<>();

    public static synchronized ImageCache getSharedInstance() {
        if (mSharedInstance == null) {
            mSharedInstance = new ImageCache();
        }
        return mSharedInstance;
    }

    public synchronized Bitmap getImage(String name) {
        return mImages.get(name);
    }

    public synchronized void putImage(String name, Bitmap image) {
        mImages.put(name, image);
    }
}
